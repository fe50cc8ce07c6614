/*
 * Watches scrolling of the nearest RecyclerView ancestor while attached. It posts a PositionEvent
 * carrying its stored position to the default EventBus whenever isExposed reports that its top
 * edge has just moved between fully visible and slightly clipped. isExposed stores the previous
 * visible top in lastTop, so each result depends on the call before it. The scroll listener is
 * added on attach and removed on detach.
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

import event.PositionEvent;

import org.greenrobot.eventbus.EventBus;

public class SubjectDetailColumnLayout extends LinearLayout {
    private RecyclerView recyclerView;
    private int position = 0;

    /**
     * Visible top from the previous isExposed call; the starting value of -1 makes the first call
     * return false.
     */
    private int lastTop = -1;

    public SubjectDetailColumnLayout(Context context) {
        super(context);
    }

    public SubjectDetailColumnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectDetailColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returns the first RecyclerView among the ancestors, or null if there is none.
     */
    public static RecyclerView findRecyclerView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public boolean isExposed() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean visi = isShown() && rect.bottom > 0;
        // rect.top is 0 when the top edge is on screen and N when N pixels are clipped, so topVisi
        // means the top just became clipped and topVisi2 means it just came back into view.
        boolean topVisi = visi && rect.top > 0 && lastTop == 0;
        boolean topVisi2 = visi && rect.top == 0 && lastTop > 0;
        boolean topOk = rect.top <= 400 && rect.top <= getHeight();
        // A change counts only if the clipped amount is at most 400 px and the height; for example
        // lastTop 0 to top 120 with height 500 is true, while lastTop 600 to top 0 is false.
        boolean isTop = (topVisi2 || topVisi) && topOk && !(rect.top == 0 && lastTop > 400);
        // Stored on every call, true or false, so the next call compares against this scroll step.
        lastTop = rect.top;
        return isTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (isExposed()) {
                EventBus.getDefault().post(new PositionEvent(position));
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A RecyclerView found earlier is kept and reused after a detach and re-attach.
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
