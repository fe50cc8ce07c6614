/*
 * Tracks whether this layout's vertical centre is on screen inside a scrolling RecyclerView. It
 * keeps an exposurePending flag that is cleared once the centre is seen and set again when the
 * view is at least half hidden or is detached. Visible bounds are cached by updateVisibleRect, and
 * both visibility checks read those cached fields, so they reflect the last update. Scroll steps
 * only refresh the bounds and set the flag; clearing happens when scrolling goes idle and 500 ms
 * after attach. On detach, ClickUtils.shouldKeepExposure decides whether the flag survives.
 */
package cn.daltefen.shrd.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import click.ClickUtils;

public class UmengCardExposureVerticalLayout extends LinearLayout {
    private RecyclerView recyclerView;

    private int visibleBottom;

    private int visibleTop;

    private int visibleHeight;

    /**
     * True means the view may be counted again; it starts true.
     */
    private boolean exposurePending = true;

    /**
     * When true, findParentRecyclerView skips the nearest RecyclerView ancestor once, returns the
     * next one, and resets this flag.
     */
    private boolean secondParentRecyclerView = false;

    private final Rect visibleRect = new Rect();

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Posted, so the check runs on a later message-loop turn rather than inside the
                // scroll callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        exposeIfVisible();
                    }
                });
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            refreshExposure();
        }
    };

    public UmengCardExposureVerticalLayout(Context context) {
        super(context);
    }

    public UmengCardExposureVerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UmengCardExposureVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPartlyHidden() {
        // Uses half the height with integer division; with height 400 a visible top of 250 or a
        // visible bottom of 150 counts as partly hidden.
        return visibleBottom < (visibleHeight / 2) || visibleTop > (visibleHeight / 2);
    }

    public boolean isCenterVisible() {
        // Both comparisons are strict; with height 400, a top of 0 and bottom of 400 pass, while a
        // top of exactly 200 fails.
        return visibleTop < (visibleHeight / 2) && visibleBottom > (visibleHeight / 2);
    }

    private void exposeIfVisible() {
        if (exposurePending && isCenterVisible() && isShown()) {
            exposurePending = false;
        }
    }

    private void updateAndExpose() {
        updateVisibleRect();
        exposeIfVisible();
    }


    private void updateVisibleRect() {
        // One Rect is reused on every scroll step and emptied before each read.
        this.visibleRect.setEmpty();
        getLocalVisibleRect(this.visibleRect);
        visibleHeight = getHeight();
        visibleTop = visibleRect.top;
        visibleBottom = visibleRect.bottom;
    }

    public  void refreshExposure() {
        updateVisibleRect();
        if (isPartlyHidden()) {
            exposurePending = true;
        }
    }

    public RecyclerView findParentRecyclerView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                if (secondParentRecyclerView) {
                    secondParentRecyclerView = false;
                    parent = parent.getParent();
                    continue;
                }
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public void setCallback(ExposureCallback callback) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (recyclerView == null) {
            recyclerView = findParentRecyclerView(this);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        // The first check runs 500 ms after attach, so the height and visible rect are read at
        // that point rather than during attach.
        postDelayed(() -> updateAndExpose(), 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // The flag is set again on detach unless ClickUtils says to keep the view's current
        // exposure state.
        if (!ClickUtils.shouldKeepExposure(this)) {
            exposurePending = true;
        }
    }

    /*
   * 设置recyclerview 标记
   *
   * */
    public void setSecondParentRecyclerView(boolean secondParent) {
        this.secondParentRecyclerView = secondParent;
    }

    public interface ExposureCallback {
    }
}
