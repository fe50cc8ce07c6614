package cn.daltefen.shrd.lib.mediapicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The preview panel above the picker's grid. expand() shows it; an upward swipe on it shrinks it
 * away and tells the OnShrinkListener (the video picker pauses there); reset() hides it without
 * telling anyone.
 */
public class PreviewLayout extends FrameLayout {

    public interface OnShrinkListener {
        void onShrink();
    }

    private final int touchSlop;
    private OnShrinkListener onShrinkListener;
    private float downY;

    public PreviewLayout(Context context) {
        this(context, null);
    }

    public PreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnShrinkListener(OnShrinkListener onShrinkListener) {
        this.onShrinkListener = onShrinkListener;
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void shrink() {
        if (isExpanded()) {
            setVisibility(GONE);
            if (onShrinkListener != null) {
                onShrinkListener.onShrink();
            }
        }
    }

    public void reset() {
        setVisibility(GONE);
    }

    /** Whether the touch so far is an upward swipe; it shrinks the panel when it is. */
    private boolean shrinkOnSwipeUp(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            shrink();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shrinkOnSwipeUp(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        shrinkOnSwipeUp(ev);
        return true;
    }
}
