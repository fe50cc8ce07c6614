package cn.daltefen.shrd.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import storage.AppPrefs;

/**
 * A text view sized by the reader's text size setting: {@link #fontSizeIndex} is the stored level
 * (AppPrefs font size) and the subclass gives the size in sp for it. The size is read again each
 * time the view is attached, so a changed setting shows on the next screen.
 */
public abstract class FontSizeScaleTextView extends AppCompatTextView {

    protected int fontSizeIndex;

    public FontSizeScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontSize();
    }

    /** The text size in sp for {@link #fontSizeIndex}. */
    protected abstract float getRealFontSize();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyFontSize();
    }

    private void applyFontSize() {
        fontSizeIndex = AppPrefs.getFontSize();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getRealFontSize());
    }
}
