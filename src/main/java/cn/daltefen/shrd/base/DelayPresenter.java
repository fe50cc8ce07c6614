package cn.daltefen.shrd.base;

/**
 * A presenter that runs delayed work on the main thread (a keyed task replaces the earlier one of
 * its key) and holds its subscriptions between doSubscribe and unSubscribe.
 */
public interface DelayPresenter {

    void delayRun(long delay, Runnable runnable);

    void delayRun(String key, long delay, Runnable runnable);

    void disposeDelay(String key);

    void doSubscribe();

    void unSubscribe();
}
