package cn.daltefen.shrd.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/** A SmartRefreshLayout that tells a list whether it may start loading more by itself. */
public class BetterSmartRefreshLayout extends SmartRefreshLayout {

    public BetterSmartRefreshLayout(Context context) {
        super(context);
    }

    public BetterSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load-more is on, there is more data, and no refresh or load is running. */
    public boolean canAutoLoadMore() {
        return mEnableLoadMore && !mFooterNoMoreData && mState == RefreshState.None;
    }
}
