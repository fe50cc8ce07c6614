/*
 * Sets the button drawable of a CompoundButton from styled attributes. The constructor reads a
 * default drawable, falling back to the button's current one, plus optional pressed, checked,
 * disabled, focused and selected drawables at the indexes ExtraAttrIndex gives. apply installs the
 * default alone when no state drawable is set, and otherwise a StateListDrawable that combines
 * them. setDefaultDrawable can swap the default before apply and returns the builder for chaining.
 */
package ui.button;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

import app.attrs.ExtraAttrIndex;

/**
 * @description 改变CompoundButton的按钮Drawable
 */

public final class ButtonDrawableBuilder {

    private final CompoundButton compoundButton;

    private Drawable defaultDrawable, pressedDrawable, checkedDrawable, disabledDrawable, focusedDrawable, selectedDrawable;

    public ButtonDrawableBuilder(CompoundButton compoundButton, TypedArray typedArray, ExtraAttrIndex extraAttrIndex) {
        this.compoundButton = compoundButton;
        // The field is assigned before this check, but a null button still throws before any
        // drawable is read.
        if (compoundButton == null)
            throw new IllegalArgumentException("ButtonDrawableBuilder constructor mCompoundButton is null".toString());
        if (typedArray == null)
            throw new IllegalArgumentException("ButtonDrawableBuilder constructor typedArray is null".toString());
        if (extraAttrIndex == null)
            throw new IllegalArgumentException("ButtonDrawableBuilder constructor styleable is null".toString());
        // A value present in the TypedArray wins; otherwise the drawable the button already has
        // becomes the default, which may be null.
        this.defaultDrawable = typedArray.hasValue(extraAttrIndex.getButtonDrawableIndex()) ? typedArray.getDrawable(extraAttrIndex.getButtonDrawableIndex()) : CompoundButtonCompat.getButtonDrawable(compoundButton);
        if (typedArray.hasValue(extraAttrIndex.getButtonPressedDrawableIndex()))
            this.pressedDrawable = typedArray.getDrawable(extraAttrIndex.getButtonPressedDrawableIndex());
        if (typedArray.hasValue(extraAttrIndex.getButtonCheckedDrawableIndex()))
            this.checkedDrawable = typedArray.getDrawable(extraAttrIndex.getButtonCheckedDrawableIndex());
        if (typedArray.hasValue(extraAttrIndex.getButtonDisabledDrawableIndex()))
            this.disabledDrawable = typedArray.getDrawable(extraAttrIndex.getButtonDisabledDrawableIndex());
        if (typedArray.hasValue(extraAttrIndex.getButtonFocusedDrawableIndex()))
            this.focusedDrawable = typedArray.getDrawable(extraAttrIndex.getButtonFocusedDrawableIndex());
        if (typedArray.hasValue(extraAttrIndex.getButtonSelectedDrawableIndex()))
            this.selectedDrawable = typedArray.getDrawable(extraAttrIndex.getButtonSelectedDrawableIndex());
    }

    public void apply() {
        // Without a default drawable, apply does nothing even if state drawables were read.
        if (defaultDrawable == null) return;
        CompoundButton compoundButton = this.compoundButton;
        if (compoundButton == null)
            throw new IllegalArgumentException("ButtonDrawableBuilder apply mCompoundButton is null".toString());
        if (pressedDrawable == null && checkedDrawable == null && disabledDrawable == null && focusedDrawable == null && selectedDrawable == null) {
            compoundButton.setButtonDrawable(defaultDrawable);
        } else {
            // A StateListDrawable uses the first entry whose state set matches, so the order of
            // the entries is their priority: a button that is both pressed and checked shows
            // pressedDrawable.
            StateListDrawable stateListDrawable = new StateListDrawable();
            if (pressedDrawable != null)
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            if (checkedDrawable != null)
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            if (disabledDrawable != null)
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            if (focusedDrawable != null)
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
            if (selectedDrawable != null)
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            // The empty state set matches every state, so it has to be added last as the fallback;
            // added earlier, it would hide every entry after it.
            stateListDrawable.addState(new int[]{}, defaultDrawable);
            compoundButton.setButtonDrawable(stateListDrawable);
        }
    }


    public final ButtonDrawableBuilder setDefaultDrawable(Drawable drawable) {
        // The comparison is by reference, so a state drawable that is the same object as the old
        // default follows the new one. When the old default is null, every unset state equals it
        // and also takes the new drawable, so apply then builds a StateListDrawable in which each
        // of those states uses the new drawable.
        if (pressedDrawable == defaultDrawable)
            pressedDrawable = drawable;
        if (checkedDrawable == defaultDrawable)
            checkedDrawable = drawable;
        if (disabledDrawable == defaultDrawable)
            disabledDrawable = drawable;
        if (focusedDrawable == defaultDrawable)
            focusedDrawable = drawable;
        if (selectedDrawable == defaultDrawable)
            selectedDrawable = drawable;
        defaultDrawable = drawable;
        return this;
    }
}
