package cn.bratetia.android.library.banner2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.bratetia.android.library.banner2.adapter.BannerAdapter;
import cn.bratetia.android.library.banner2.indicator.RectangleIndicator;

import java.util.List;

/**
 * A horizontal banner of pages ({@link BannerAdapter}) that turns on by itself every few seconds
 * between {@link #start()} and {@link #stop()} while auto-loop is on, and runs on past the last
 * page back to the first. An indicator shows the current page.
 */
public class Banner extends FrameLayout {

    private static final long LOOP_DELAY = 3000L;

    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdapter adapter;
    private RectangleIndicator indicator;
    private boolean autoLoop = true;
    private boolean running;
    private int startPosition = 1;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (running && autoLoop && adapter != null && adapter.getRealCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, LOOP_DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Past either copy page, jump without animation to the real page it copies.
                if (state == ViewPager2.SCROLL_STATE_IDLE && adapter != null && adapter.getRealCount() > 1) {
                    int item = pager.getCurrentItem();
                    int count = adapter.getItemCount();
                    if (item == 0) {
                        pager.setCurrentItem(count - 2, false);
                    } else if (item == count - 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.getRealCount() > 1 ? startPosition : 0, false);
        updateIndicator();
        return this;
    }

    public Banner setIndicator(RectangleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        updateIndicator();
        return this;
    }

    /** Replaces the pages, showing the start position again. */
    @SuppressWarnings("unchecked")
    public Banner setData(List data) {
        if (adapter != null) {
            adapter.setDatas(data);
            pager.setCurrentItem(adapter.getRealCount() > 1 ? startPosition : 0, false);
            updateIndicator();
        }
        return this;
    }

    /** The adapter position shown first while looping (1 is the first real page). */
    public Banner setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public Banner setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (!autoLoop) {
            handler.removeCallbacks(loopTask);
        }
        return this;
    }

    public void start() {
        running = true;
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, LOOP_DELAY);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(loopTask);
    }

    /** Hears page changes as a ViewPager listener does; positions are real pages. */
    public Banner addOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    private int realPosition(int position) {
        return adapter != null ? adapter.getRealPosition(position) : position;
    }

    private void updateIndicator() {
        if (indicator != null && adapter != null) {
            indicator.onPageChanged(adapter.getRealCount(), realPosition(pager.getCurrentItem()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
