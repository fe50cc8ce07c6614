/*
 * Animates its own layout height between zero and the content's measured height over 250 ms by
 * writing each animated value into its layout params and requesting layout. The expanded flag
 * changes at once on each call, not at the animation's end, and starting a new animation cancels
 * the running one.
 */
package cn.daltefen.shrd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A panel that expands to its content's height and collapses to nothing, animated. */
public class ExpandLayout extends FrameLayout {

    private boolean expanded;
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setVisibility(View.VISIBLE);
        // Measures at the parent's current width, exactly, with unlimited height, so the measured
        // height is the full content height even while the layout params still hold a smaller
        // value. This needs a parent that has already been laid out.
        measure(MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(0, getMeasuredHeight(), false);
    }

    public void collapse() {
        expanded = false;
        animateHeight(getHeight(), 0, true);
    }

    private void animateHeight(int from, int to, boolean hideAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to).setDuration(250);
        animator.addUpdateListener(a -> {
            getLayoutParams().height = (int) a.getAnimatedValue();
            requestLayout();
            if (hideAtEnd && a.getAnimatedFraction() >= 1f) {
                setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
