/*
 * A Toolbar that by default refuses touches on its own area, so those gestures fall through to the
 * views beneath it; setPassTouchEnable(false) restores normal Toolbar touch handling.
 */
package cn.daltefen.shrd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * 可将touch事件传递给下层的Toolbar
 */
public class PassTouchToolbar extends Toolbar {

    protected boolean passTouchEnabled;

    public PassTouchToolbar(Context context) {
        super(context);
        initPassTouch();
    }

    public PassTouchToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPassTouch();
    }

    public PassTouchToolbar(Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPassTouch();
    }

    /**
     * Called from every constructor and protected, so a subclass can choose a different starting
     * value.
     */
    protected void initPassTouch() {
        passTouchEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While passing is enabled this returns false without calling super, so the Toolbar never
        // consumes the gesture; child views such as buttons are dispatched to before this method
        // and still get their touches.
        return !passTouchEnabled && super.onTouchEvent(event);
    }

    public void setPassTouchEnable(boolean passTouchEnabled) {
        this.passTouchEnabled = passTouchEnabled;
    }

}
