package androidx.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scroll listener gets this view type, set through
 * {@link #setOnScrollChangeListener(OnScrollChangeListener)}.
 */
public class BetterNestedScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(BetterNestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public BetterNestedScrollView(Context context) {
        super(context);
    }

    public BetterNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(final OnScrollChangeListener listener) {
        setOnScrollChangeListener(listener == null ? null : (NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        listener.onScrollChange(BetterNestedScrollView.this, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * How far the content can scroll: the child's height with its margins, less the padded
     * viewport. NestedScrollView keeps its own version package-private.
     */
    public int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        int childSize = child.getHeight() + lp.topMargin + lp.bottomMargin;
        int parentSpace = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, childSize - parentSpace);
    }
}
