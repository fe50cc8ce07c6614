/*
 * Extends HorizontallyViewPager, whose dispatchTouchEvent still runs and keeps the parent from
 * intercepting. It adds a noScroll flag that, when set, makes both touch hooks return false before
 * ViewPager sees the event.
 */
package androidx.viewpager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A banner pager (share posters) whose swiping can be turned off (setNoScroll) for a single page. */
public class HorizontallyBannerViewPager extends HorizontallyViewPager {

    /**
     * Defaults to false, so swiping works until setNoScroll(true) is called.
     */
    private boolean noScroll;

    public HorizontallyBannerViewPager(Context context) {
        super(context);
    }

    public HorizontallyBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true noScroll yields false without calling super.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
