package app.base;

/**
 * Implementations keep at most one pending task per tag; scheduling a tag again replaces the
 * earlier task.
 */
public interface TaskScheduler {

    /**
     * 提交延时任务
     */
    void postDelayed(long delayMillis, Runnable runnable);

    /**
     * 提交定时任务(根据 tag 取消任务)
     */
    void scheduleTask(String tag, long delayMillis, Runnable runnable);

    /**
     * 根据 tag 取消任务
     */
    void cancelTask(String tag);

    /**
     * 取消所有任务
     */
    void cancelAll();

    /**
     * 引用清空释放
     */
    void release();
}
