package cn.daltefen.shrd.widget;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Ends a pull-to-refresh or load-more of a page list, turns loading more on or off, and shows a
 * list's empty state. (Some callers name it LayoutHelper, with the names finishLoading,
 * finishLoadingError, setHasNext and showEmpty.)
 */
public final class RefreshHelper {

    private RefreshHelper() {
    }

    /** A page arrived: ends the refresh and load-more, and load-more stays on while hasNext. */
    public static void finishLoad(SmartRefreshLayout layout, boolean hasNext) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh();
        if (hasNext) {
            layout.finishLoadMore();
        } else {
            layout.finishLoadMoreWithNoMoreData();
        }
    }

    public static void finishRefresh(SmartRefreshLayout layout, boolean hasNext) {
        finishLoad(layout, hasNext);
    }

    /** The load failed: ends the refresh and load-more as failed. */
    public static void finishLoadFailed(SmartRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh(false);
        layout.finishLoadMore(false);
    }

    /** A load ended: ends the refresh and load-more, then turns load-more on or off. */
    public static void setEnabled(SmartRefreshLayout layout, boolean enabled) {
        if (layout != null) {
            layout.finishRefresh();
            layout.finishLoadMore();
            layout.setEnableLoadMore(enabled);
        }
    }

    public static void finishLoading(SmartRefreshLayout layout, boolean hasNext) {
        finishLoad(layout, hasNext);
    }

    public static void finishLoadingError(SmartRefreshLayout layout) {
        finishLoadFailed(layout);
    }

    /** The load failed (the one-argument form). */
    public static void finishLoad(SmartRefreshLayout layout) {
        finishLoadFailed(layout);
    }

    /** Load-more stays on while there is a next page. */
    public static void setHasNext(SmartRefreshLayout layout, boolean hasNext) {
        finishLoad(layout, hasNext);
    }

    /** Shows the empty state (3) when empty, else the content (4). */
    public static void showEmpty(boolean empty, StateSwitchLayout stateSwitchLayout) {
        if (stateSwitchLayout != null) {
            stateSwitchLayout.switchState(empty ? 3 : 4);
        }
    }
}
