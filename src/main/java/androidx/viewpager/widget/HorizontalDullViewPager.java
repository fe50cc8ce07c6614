/*
 * Both touch hooks return false, so this ViewPager never intercepts its children's touches and
 * never handles its own; the page can be changed only from code.
 */
package androidx.viewpager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager that doesn't follow swipes; its page changes only through its tabs. */
public class HorizontalDullViewPager extends ViewPager {

    public HorizontalDullViewPager(Context context) {
        super(context);
    }

    public HorizontalDullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep every gesture, horizontal drags included.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
