/*
 * Gates a ViewPager's touch handling behind one flag: while canScroll is false, both touch hooks
 * return false at once, so no gesture reaches ViewPager's drag logic.
 */
package androidx.viewpager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The guide screen's pager; swiping can be turned off (setCanScroll) while an animation plays. */
public class GuideViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public GuideViewPager(Context context) {
        super(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: super isn't called at all while swiping is off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
