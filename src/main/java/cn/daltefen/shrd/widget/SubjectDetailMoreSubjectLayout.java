/*
 * While attached, listens to its nearest RecyclerView ancestor's scrolls and posts a
 * MoreSubjectEvent to the default EventBus on each scroll step where its bottom edge is visible.
 * It posts again on every step while that holds, so a receiver can get repeated events.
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

import event.MoreSubjectEvent;

import org.greenrobot.eventbus.EventBus;

public class SubjectDetailMoreSubjectLayout extends LinearLayout {
    private RecyclerView recyclerView;

    public SubjectDetailMoreSubjectLayout(Context context) {
        super(context);
    }

    public SubjectDetailMoreSubjectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectDetailMoreSubjectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * The local visible bottom equals the height only when the bottom edge isn't clipped; for
     * example height 800 with visible bottom 800 gives true, and bottom 650 gives false.
     */
    public boolean isAtBottom() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean visi = isShown() && rect.bottom > 0;
        return visi && rect.bottom == getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (isAtBottom()) {
                EventBus.getDefault().post(new MoreSubjectEvent());
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A RecyclerView found earlier is reused, and with none found no listener is added, so no
        // events are posted.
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
