/*
 * Shows one image from a list of URLs, chosen by where its enclosing RecyclerView item sits within
 * the visible height, so the picture changes as the list scrolls. On its first measure with a
 * non-zero height, or on a global layout, it finds the RecyclerView ancestor and adds a scroll
 * listener. It also registers for refresh header and footer height changes and, when supportAppBar
 * is set, for AppBarLayout offsets. Each of these sources computes an offset for the item and
 * passes it to updateHeelImage. That method maps the offset to an index and loads a new URL only
 * when the index changes.
 */
package cn.daltefen.shrd.ui.advertise.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.smartrefresh.footer.PaperClassicsFooter;
import cn.daltefen.shrd.smartrefresh.header.PaperClassicsHeader;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.log.AppLogger;

import app.toast.BitmapUtils2;

import image.ImageLoader;

import java.util.ArrayList;

import app.comment.ActivityRouter;

import app.imagerequest.ImageRequestOptions;

public class HeelView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, PaperClassicsHeader.HeaderHeightListener, PaperClassicsFooter.FooterHeightListener {

    /**
     * Image URLs in order of position; each is cast to String when loaded.
     */
    private ArrayList heelUrls;
    /**
     * -1 means nothing loaded yet. It is updated before each load so a repeated index is skipped.
     */
    private int currentIndex = -1;
    private HeelScrollListener scrollListener;
    private RecyclerView recyclerView;
    private boolean supportAppBar;
    /**
     * Added to the item's top in every offset calculation. This class itself never changes it from
     * 0.
     */
    private int topOffset = 0;
    private AppBarLayout.OnOffsetChangedListener appBarListener;

    public HeelView(Context context) {
        this(context, null);
    }

    public HeelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers with each classic header and footer directly under the refresh layout. Every call
     * registers again, including the calls from onGlobalLayout.
     */
    private void bindRefreshViews() {
        ViewGroup refreshLayout = ActivityRouter.findRefreshLayout(getParent());
        if (refreshLayout == null) {
            return;
        }
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View child = refreshLayout.getChildAt(i);
            if (child instanceof PaperClassicsHeader) {
                ((PaperClassicsHeader) child).addHeightChangeListener(this);
            }
            if (child instanceof PaperClassicsFooter) {
                ((PaperClassicsFooter) child).addHeightChangeListener(this);
            }
        }
    }

    /**
     * Callers invoke this only while recyclerView is null. It syncs the image at once so it
     * matches the position before any scroll, and checks the app bar even when no RecyclerView is
     * found.
     */
    private void attachScrollListener() {
        RecyclerView recyclerView = findRecyclerView(getParent());
        if (recyclerView != null) {
            scrollListener = new HeelScrollListener(this, topOffset);
            recyclerView.addOnScrollListener(scrollListener);
            this.recyclerView = recyclerView;
            bindRefreshViews();
            scrollListener.syncHeel(recyclerView);
        }
        if (supportAppBar) {
            attachAppBarListener();
        }
    }

    /**
     * appBarListener also serves as a guard, so at most one offset listener is added. Nothing is
     * added unless both the app bar and the refresh layout are found.
     */
    private void attachAppBarListener() {
        if (appBarListener != null) {
            return;
        }
        AppBarLayout appBarLayout = ActivityRouter.findAppBarLayout(getParent());
        SmartRefreshLayout refreshLayout = ActivityRouter.findRefreshLayout(getParent());
        if (appBarLayout != null && refreshLayout != null) {
            appBarListener = (barLayout, verticalOffset) -> {
                onAppBarOffsetChanged(refreshLayout, barLayout, verticalOffset);
            };
            appBarLayout.addOnOffsetChangedListener(appBarListener);
        }
    }

    private RecyclerView findRecyclerView(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        }
        return findRecyclerView(parent.getParent());
    }

    /**
     * AppBarLayout offsets run from 0 down to negative values as the bar collapses. delta is the
     * item top plus topOffset plus that offset, judged against the refresh layout's height. For
     * example, top 300 with offset -100 gives 200.
     */
    private void onAppBarOffsetChanged(SmartRefreshLayout refreshLayout, AppBarLayout barLayout, int verticalOffset) {
        if (getVisibility() != VISIBLE || !ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        int delta = -1;
        View targetView = findChildOfRecycler(this);
        if (targetView != null) {
            delta = targetView.getTop() + topOffset + verticalOffset;
        }
        if (delta > refreshLayout.getHeight()) {
            return;
        }
        updateHeelImage(refreshLayout.getHeight(), getHeight(), delta);
    }

    /**
     * Skips when the item's top is above the list or would push the heel past the list bottom. The
     * pulled height is added here but subtracted in onHeightChanged; for example, delta 200 and
     * height 50 gives 250.
     */
    @Override
    public void onHeightChanged2(int height) {
        if (recyclerView == null || !ViewCompat.isAttachedToWindow(this)) {
            return;

        }
        int delta = computeHeelOffset(recyclerView, topOffset);
        if (delta < 0 || delta > recyclerView.getHeight() - getHeight()) {
            return;
        }
        updateHeelImage(recyclerView.getHeight(), getHeight(), delta + height);
    }

    /**
     * Uses the same bounds as onHeightChanged2, but moves delta the other way: delta 200 and
     * height 50 gives 150.
     */
    @Override
    public void onHeightChanged(int height) {
        if (recyclerView == null || !ViewCompat.isAttachedToWindow(this)) {
            return;

        }
        int delta = computeHeelOffset(recyclerView, topOffset);
        if (delta < 0 || delta > recyclerView.getHeight() - getHeight()) {
            return;
        }
        updateHeelImage(recyclerView.getHeight(), getHeight(), delta - height);
    }

    /**
     * Walks up from the given view to the ancestor that is a direct child of a RecyclerView.
     *
     * @param child For find parent RecyclerView of this view.
     * @return View or null
     */
    protected View findChildOfRecycler(View child) {
        // A null parent also falls into the else branch, since instanceof is false for null. A
        // view outside any RecyclerView therefore yields null.
        ViewParent parent = child.getParent();
        if (parent instanceof View) {
            if (!(parent instanceof RecyclerView)) {
                return findChildOfRecycler((View) parent);
            }
        } else {
            return null;
        }
        return child;
    }

    /**
     * Uses the image now shown, drawn into a bitmap and copied, as the placeholder for the next
     * load, so the old picture stays until the new one arrives. Returns null when nothing is shown
     * yet.
     */
    protected Drawable getPlaceholder() {
        Drawable placeholder = getDrawable();
        if (placeholder != null) {
            Bitmap bitmap = BitmapUtils2.drawableToBitmap(placeholder);
            bitmap = Bitmap.createBitmap(bitmap);
            placeholder = new BitmapDrawable(getResources(), bitmap);
        }
        return placeholder;
    }

    /**
     * Returns the enclosing item's top within the RecyclerView plus topOffset, or -1 when no such
     * item exists.
     */
    public int computeHeelOffset(RecyclerView rv, int topOffset) {
        View targetView = findChildOfRecycler(this);

        int delta = -1;
        if (targetView != null) {
            delta = targetView.getTop() + topOffset;
        }
        return delta;
    }

    /**
     * Picks the heel image for the current position within the container and loads it when it changes.
     */
    public void updateHeelImage(int recyclerHeight, int heelHeight, int delta) {
        try {
            // A null list, a failed String cast or a zero rightLb throws; the error is caught
            // below and only logged.
            int urlCount = heelUrls.size();
            int rightLb = recyclerHeight - heelHeight;    // right lower bound
            int index;
            // recyclerHeight - delta is the room from the item top to the list bottom. With a list
            // of 1000, a heel of 200 and 10 URLs, rightLb is 800. Room under 200 gives index 0,
            // and room over 1000 gives the last index. Otherwise delta 400 gives (600-200)*8/800+1
            // = 5, so the middle spans indices 1 to 9.
            if (recyclerHeight - delta < heelHeight) {
                index = 0;
            } else if (recyclerHeight - delta > rightLb + heelHeight) {
                index = (urlCount - 1);
            } else {
                index = ((recyclerHeight - delta - heelHeight) * (urlCount - 2)) / rightLb + 1;
            }
            // With a single URL the formula can give 1, which this clamps to 0. An empty list
            // clamps to -1, which matches currentIndex, so nothing loads.
            if (index >= urlCount) {
                index = (urlCount - 1);
            }
            // An invisible view keeps its old currentIndex, so the image loads once the view is
            // visible and updated again.
            if (currentIndex != index && getVisibility() == VISIBLE) {
                currentIndex = index;
                Drawable preDrawable = getPlaceholder();
                ImageRequestOptions option = ImageLoader.defaultOptions().placeholder(preDrawable);
                Object url = heelUrls.get(index);
                ImageLoader.getInstance().load((String) url, this, option);
            }
        } catch (Exception e) {
            AppLogger.log("update heel drawable error");
        }
    }

    /**
     * Removes itself first so it runs once per registration. The first time it attaches; after
     * that it rebinds the existing scroll listener, re-syncs, and registers the refresh listeners
     * again.
     */
    @Override
    public void onGlobalLayout() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (recyclerView == null) {
            attachScrollListener();
        } else if (scrollListener != null) {
            scrollListener.setup(this, topOffset);
            scrollListener.syncHeel(recyclerView);
            bindRefreshViews();
        }
    }

    /**
     * A zero height spec defers attaching to a later measure or global layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (recyclerView == null && MeasureSpec.getSize(heightMeasureSpec) > 0) {
            attachScrollListener();
        }
    }

    public void setSupportAppBar(boolean supportAppBar) {
        this.supportAppBar = supportAppBar;
    }

    /**
     * Holds the view through setup, so onGlobalLayout can rebind the view and offset without
     * adding a second listener to the RecyclerView.
     */
    static class HeelScrollListener extends RecyclerView.OnScrollListener {
        // delegate
        private HeelView hv;
        private int offset;

        public HeelScrollListener(HeelView hv, int offset) {
            this.setup(hv, offset);
        }

        public void setup(HeelView hv, int offset) {
            this.hv = hv;
            this.offset = offset;
        }

        public void syncHeel(RecyclerView recyclerView) {
            int delta = hv.computeHeelOffset(recyclerView, offset);
            // Only the lower edge is checked. A delta of -1, when no item is found, still updates:
            // with a list of 1000 and a heel of 200, it selects the last URL.
            if (delta <= recyclerView.getHeight()) {
                hv.updateHeelImage(recyclerView.getHeight(), hv.getHeight(), delta);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Hidden or detached heels ignore scrolls. dx and dy are unused, because the position
            // is read again from the layout.
            if (hv.getVisibility() == VISIBLE && ViewCompat.isAttachedToWindow(hv)) {
                syncHeel(recyclerView);
            }
        }
    }
}
