/*
 * Shows a horizontal row of dot images that mirrors a ViewPager: one dot per adapter item, with
 * the current page drawn using the selected drawable. setupWith links it to a pager: it stores the
 * pager, listens for page and adapter changes, and registers a DataSetObserver on the adapter.
 * Selecting a page only swaps the drawables on the existing dots. Adapter or data changes remove
 * all dots and build them again. The row hides itself when there are fewer than two pages.
 */
package cn.daltefen.shrd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;

/**
 * 滑动view对应的圆点指示器
 */
public class PagerIndicatorLayout extends LinearLayout
        implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    /**
     * Resource ids and margin come from XML attributes, with default drawables and a 10 px margin
     * when an attribute is absent.
     */
    private final int selectedDrawableId;
    private final int unselectedDrawableId;
    private final int dotMargin;
    private DataSetObserver adapterObserver;
    private ViewPager pager;

    public PagerIndicatorLayout(Context context) {
        this(context, null);
    }

    public PagerIndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.i0);

        selectedDrawableId =
                typedArray.getResourceId(
                        R.styleable.i0_l0, R.drawable.v);
        unselectedDrawableId =
                typedArray.getResourceId(
                        R.styleable.i0_j0, R.drawable.z);
        // The default of 10 is raw pixels, not dp, and it is applied on both sides, so
        // neighbouring dots end up 2 * dotMargin apart.
        dotMargin = typedArray.getDimensionPixelSize(R.styleable.i0_k0, 10);

        typedArray.recycle();
        initObserver();
    }

    private void initObserver() {
        setOrientation(HORIZONTAL);

        // One observer serves every adapter and always rebuilds from pager.getAdapter(), so it
        // needs setupWith to have set pager first.
        adapterObserver =
                new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        setupIndicator(pager.getAdapter());
                    }
                };
    }

    private void setupIndicator(PagerAdapter adapter) {
        if (adapter == null) {
            return;
        }

        // Dots are rebuilt from scratch, so the dot count always matches the adapter's current
        // count.
        removeAllViews();

        final int current = pager.getCurrentItem();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());

            final int id = i == current ? selectedDrawableId : unselectedDrawableId;
            iv.setImageDrawable(getIndicatorDrawable(id));

            LayoutParams lp = generateDefaultLayoutParams();
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;

            addView(iv, lp);
        }

        // An empty or single-page adapter hides the row; for example count 1 gives GONE and count
        // 3 gives VISIBLE.
        setVisibility(count > 1 ? VISIBLE : GONE);
    }

    @Override
    public void onAdapterChanged(
            @NonNull ViewPager viewPager,
            @Nullable PagerAdapter oldAdapter,
            @Nullable PagerAdapter newAdapter) {
        // When the adapter is removed (null), the existing dots are left as they are.
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(adapterObserver);
            setupIndicator(newAdapter);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        final PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }

        // Walks the adapter's count and skips indexes without a child view, which can happen if
        // the count changed before the dots were rebuilt.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            final int id = i == position ? selectedDrawableId : unselectedDrawableId;
            Drawable d = getIndicatorDrawable(id);
            ((ImageView) child).setImageDrawable(d);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Must be called to make the indicator work; a null pager is ignored and leaves nothing
     * attached.
     */
    public void setupWith(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
            setupIndicator(adapter);
        }
    }

    /**
     * ContextCompat returns a fresh Drawable per call, so each dot gets its own instance.
     */
    private Drawable getIndicatorDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }
}
