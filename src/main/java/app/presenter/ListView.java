package app.presenter;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.BaseInfo;

/**
 * 列表展示类视图约定：加载状态 + 结果回显 + 无下一页提示。
 */
public interface ListView extends LoadingView {

    /** 首屏结果回调 */
    void showRefreshResult(BaseInfo data);

    /** 刷新/分页结果回调。isRefresh=true 表示来自刷新；data 为 null 表示请求失败 */
    void showLoadResult(boolean isRefresh, BaseInfo data);

    /** 没有下一页可加载时回调 */
    void showEmpty();

    /**
     * 更新"是否可加载更多"。
     *
     * @param hasMore     是否还有下一页
     * @param isLoadMore  是否来自分页加载
     */
    void updateLoadState(boolean hasMore, boolean isLoadMore);

}
