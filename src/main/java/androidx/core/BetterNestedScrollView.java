package androidx.core;

import android.content.Context;
import android.util.AttributeSet;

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
}
