package app.presenter;

import app.base.TaskScheduler;

/**
 * 列表展示类交互约定，负责刷新与分页。
 */
public interface ListActions extends TaskScheduler {

    /** 刷新 */
    void refresh();

    /** 加载更多 */
    void loadMore();

    /** Disposes the presenter's requests (the list screen is going away). */
    void clearDisposables();

}
