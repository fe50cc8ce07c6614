package cn.daltefen.shrd.widget;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Ends a pull-to-refresh or load-more of a page list, and turns loading more on or off. */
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

    public static void setEnabled(SmartRefreshLayout layout, boolean enabled) {
        if (layout != null) {
            layout.setEnableLoadMore(enabled);
        }
    }
}
