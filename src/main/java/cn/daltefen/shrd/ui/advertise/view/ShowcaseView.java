/*
 * Scales its drawable to the view's content width and slides it vertically as an enclosing
 * RecyclerView scrolls, giving a parallax window onto a tall image. When its global-layout
 * callback runs, it walks up the parents to the first RecyclerView and attaches a scroll listener
 * that reads the top of the anchor item. It also registers with refresh header and footer height
 * changes, and optionally with AppBarLayout offsets. Every source funnels into setScrollOffset,
 * which stores the offset and requests layout. setFrame then clamps the offset and rebuilds the
 * image matrix, keeping imageOffset across frames.
 */
package cn.daltefen.shrd.ui.advertise.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.smartrefresh.footer.PaperClassicsFooter;
import cn.daltefen.shrd.smartrefresh.header.PaperClassicsHeader;

import app.comment.ActivityRouter;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShowcaseView extends androidx.appcompat.widget.AppCompatImageView implements
        ViewTreeObserver.OnGlobalLayoutListener, PaperClassicsHeader.HeaderHeightListener,
        PaperClassicsFooter.FooterHeightListener {

    /**
     * 图片偏移值
     */
    private float imageOffset = 0;

    /**
     * 列表偏移值
     */
    private float scrollOffset = 0;

    /**
     * 参考列表项位置
     */
    private int anchorPosition = 0;

    /**
     * 参考列表项偏移
     */
    private float itemOffset = 0;

    /**
     * 项目是否支持AppBarLayout，SmartRefreshLayout
     */
    private boolean supportAppBar = false;

    /**
     * 参考列表项监听器
     */
    private ScrollListener scrollListener;

    /**
     * Assigned in onGlobalLayout; the header and footer callbacks do nothing while it is null.
     */
    private RecyclerView recyclerView;

    /**
     * RecyclerView容器
     */
    private SmartRefreshLayout refreshLayout;

    public ShowcaseView(Context context) {
        this(context, null);
    }

    public ShowcaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowcaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSupportAppBar(boolean supportAppBar) {
        this.supportAppBar = supportAppBar;
    }

    /**
     * Content height from the measured size, so padding is excluded from the offset range.
     */
    private int getViewHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getViewWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Both lookups start from the direct parent. refreshLayout is stored even when no AppBarLayout
     * is found. The listener is attached only if both exist, so onAppBarOffsetChanged can read
     * refreshLayout without a null check.
     */
    private void addAppBarListener(RecyclerView view) {
        AppBarLayout appBarLayout = ActivityRouter.findAppBarLayout(getParent());
        refreshLayout = ActivityRouter.findRefreshLayout(getParent());
        if (appBarLayout == null || refreshLayout == null) {
            return;
        }
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout2, verticalOffset) ->
                        onAppBarOffsetChanged(view, appBarLayout2, verticalOffset));
    }

    /**
     * Recurses upward until a RecyclerView or the top of the hierarchy, returning null at the
     * root.
     */
    private RecyclerView findRecyclerView(ViewParent view) {
        if (view == null) {
            return null;
        }

        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        return findRecyclerView(view.getParent());
    }

    /**
     * AppBarLayout reports offsets from 0 down to minus its scroll range, so collapsing raises the
     * item top by that amount. For example, an item top of 300 with an offset of -120 gives 180,
     * which is used only if it lies within the refresh layout's height.
     */
    private void onAppBarOffsetChanged(RecyclerView view, AppBarLayout appBarLayout,
            int verticalOffset) {
        final float itemTop = getItemTop(view, anchorPosition, itemOffset);
        final float finalOffset = itemTop + verticalOffset;
        if (finalOffset < 0 || finalOffset > refreshLayout.getHeight()) {
            return;
        }
        setScrollOffset(finalOffset);
    }

    /**
     * Unlike onHeightChanged, adds the reported height to the item top. The item must already lie
     * between 0 and the list height minus this view's height.
     */
    @Override
    public void onHeightChanged2(int height) {
        if (recyclerView == null) {
            return;
        }
        final float itemTop = getItemTop(recyclerView, anchorPosition, itemOffset);
        if (itemTop < 0 || itemTop > recyclerView.getHeight() - getViewHeight()) {
            return;
        }
        setScrollOffset(itemTop + height);
    }

    @Override
    public void onHeightChanged(int height) {
        if (recyclerView == null) {
            return;
        }
        final float itemTop = getItemTop(recyclerView, anchorPosition, itemOffset);
        if (itemTop < 0 || itemTop > recyclerView.getHeight() - getViewHeight()) {
            return;
        }
        setScrollOffset(itemTop - height);
    }

    static class ScrollListener extends RecyclerView.OnScrollListener {

        private final ShowcaseView ownerView;

        private int anchorPosition;

        private float itemOffset;

        public ScrollListener(ShowcaseView ownerView, int anchorPosition, float itemOffset) {
            this.ownerView = ownerView;
            this.anchorPosition = anchorPosition;
            this.itemOffset = itemOffset;
        }

        public void updateOffset(RecyclerView recyclerView) {
            final float itemTop = ownerView.getItemTop(recyclerView, anchorPosition, itemOffset);
            if (itemTop < 0 || itemTop > recyclerView.getHeight()) {
                return;
            }
            ownerView.setScrollOffset(itemTop);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateOffset(recyclerView);
        }
    }

    /**
     * Returns -1 when the item at that position is not currently laid out. Every caller rejects
     * this through its below-zero check, so the previous offset stays.
     */
    public float getItemTop(RecyclerView recyclerView, int position, float offsetFromTop) {
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            return itemView.getTop() + offsetFromTop;
        }
        return -1;
    }

    public void setScrollOffset(float offset) {
        this.scrollOffset = offset;
        requestLayout();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable there is no intrinsic size to scale from, so no matrix is built.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        View view = supportAppBar ? refreshLayout : recyclerView;
        if (view != null) {
            float maxOffset = view.getHeight() - getViewHeight();
            if (scrollOffset > maxOffset) {
                scrollOffset = maxOffset;
            }
        }

        Matrix matrix = getImageMatrix();
        // Worked example: a content width of 300 against a 600×1200 drawable gives a scale of 0.5
        // and a scaled height of 600. With a content height of 200, localOffset is 400.
        final float scale = getViewWidth() * 1.0f / getDrawable().getIntrinsicWidth();
        final int viewHeight = getViewHeight();
        float localOffset = getDrawable().getIntrinsicHeight() * scale - viewHeight;

        // Continuing the example with scrollOffset 500 and imageOffset 0: imageOffset is raised to
        // 100. The translation is then -400, which brings the image's bottom edge to the view's
        // bottom. If scrollOffset falls to 50, imageOffset is cut to 50 and the translation is 0.
        if (scrollOffset > localOffset && imageOffset < scrollOffset - localOffset) {
            imageOffset = scrollOffset - localOffset;
        }
        if (imageOffset > scrollOffset) {
            imageOffset = scrollOffset;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate(0, Math.round(imageOffset - scrollOffset));

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void onGlobalLayout() {
        //只执行一次
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final RecyclerView view = findRecyclerView(getParent());
        if (view != null) {
            scrollListener = new ScrollListener(this, anchorPosition, itemOffset);
            view.addOnScrollListener(scrollListener);
            // Sets the starting offset right away instead of waiting for the first scroll. The
            // layout it requests runs after recyclerView is assigned on the next line.
            scrollListener.updateOffset(view);
            recyclerView = view;
            ViewGroup refresh = ActivityRouter.findRefreshLayout(getParent());
            if (refresh != null) {
                // Only direct children of the refresh layout are checked for the header and footer
                // types.
                for (int i = 0; i < refresh.getChildCount(); i++) {
                    View refreshV = refresh.getChildAt(i);
                    if (refreshV instanceof PaperClassicsHeader) {
                        ((PaperClassicsHeader) refreshV).addHeightChangeListener(this);
                    }
                    if (refreshV instanceof PaperClassicsFooter) {
                        ((PaperClassicsFooter) refreshV).addHeightChangeListener(this);
                    }
                }
            }
            if (supportAppBar) {
                addAppBarListener(view);
            }
        }
    }
}
