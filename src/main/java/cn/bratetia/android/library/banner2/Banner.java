/*
 * Every ViewPager2 page event passes through the one callback set up in the constructor, which
 * refreshes the indicator on a selection and then forwards the event to each listener added with
 * addOnPageChangeListener. The indicator gets the item count and current page from setAdapter,
 * setIndicator, each page selection and each adapter onChanged notification. Auto-advance is a
 * single Runnable that posts itself again after every move. start() removes any pending post
 * before posting, and stop(), setAutoLoop(false) and detaching from the window cancel it.
 * setStartPosition has to be called before setAdapter or setData for the start page to take
 * effect.
 */
package cn.bratetia.android.library.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import cn.bratetia.android.library.banner2.adapter.BannerAdapter;
import cn.bratetia.android.library.banner2.indicator.RectangleIndicator;

/**
 * A paging banner: the adapter's pages in a ViewPager2, an optional indicator over the bottom, and,
 * between start() and stop(), a move to the next page (wrapping round) every few seconds while
 * looping is on.
 */
public class Banner extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page moves, and also before the first move after
     * start().
     */
    private static final long LOOP_TIME = 3000;

    private final ViewPager2 pager;
    /**
     * All of these are fed by the single ViewPager2 callback; a listener added twice is called
     * twice.
     */
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    private BannerAdapter adapter;
    private RectangleIndicator indicator;
    private boolean autoLoop = true;
    /**
     * Zero-based, converted by setStartPosition from the one-based value callers pass.
     */
    private int startPosition;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            // With one page or none, or looping off, the runnable returns without posting again,
            // so the chain ends until start() is called.
            if (autoLoop && count > 1) {
                // The modulo wraps the last page back to the first: with 3 pages and page 2 shown,
                // (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        // The pager is added first, so the indicator added later is drawn over it.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is refreshed before the listeners run, so they see it already on
                // the new page.
                updateIndicator();
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (adapter != null) {
            // BannerAdapter.setDatas calls notifyDataSetChanged, which arrives here as onChanged
            // and refreshes the indicator's page count.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateIndicator();
                }
            });
            // Page 0 is where the pager already starts, so only a later in-range start page needs
            // the jump; false skips the animation.
            if (startPosition > 0 && startPosition < adapter.getItemCount()) {
                pager.setCurrentItem(startPosition, false);
            }
        }
        updateIndicator();
        return this;
    }

    public Banner setIndicator(RectangleIndicator indicator) {
        // The old indicator is removed so that only one sits over the pager.
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8 dp converted to pixels, for example 16 px at density 2.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        updateIndicator();
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner setData(List<?> datas) {
        if (adapter != null) {
            adapter.setDatas(datas);
            // A start page beyond the new data falls back to the first page: start page 4 with 3
            // items gives 0.
            pager.setCurrentItem(startPosition < getItemCount() ? startPosition : 0, false);
        }
        return this;
    }

    public Banner setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        // Turning looping off also cancels a pending move; turning it on posts nothing, so start()
        // is still needed.
        if (!autoLoop) {
            stop();
        }
        return this;
    }

    /** The page shown first (counted from 1, as the callers pass it). */
    public Banner setStartPosition(int startPosition) {
        // Example: 3 becomes index 2; 0 or any negative value becomes 0.
        this.startPosition = Math.max(0, startPosition - 1);
        return this;
    }

    public Banner addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
        return this;
    }

    public Banner start() {
        // Removing first means repeated start() calls still leave only one pending move.
        removeCallbacks(loop);
        if (autoLoop) {
            postDelayed(loop, LOOP_TIME);
        }
        return this;
    }

    public Banner stop() {
        removeCallbacks(loop);
        return this;
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the posted runnable would keep moving the pager after the view has left the
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setPages(getItemCount(), pager.getCurrentItem());
        }
    }
}
