/*
 * Presenter base that holds its view through a weak reference and runs delayed work as RxHelper
 * disposables. Every task sits in the disposables container; tagged tasks also sit in taskMap, so
 * scheduleTask and cancelTask can find them by tag, and cancelAll empties both.
 */
package app.base;

import cn.daltefen.shrd.App;

import feedback.FeedbackCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.rx.RxHelper;

/**
 * {@link TaskScheduler} 实现类,定时发送任务
 */
public abstract class BasePresenter implements TaskScheduler {

    /**
     * Weak, so the presenter does not keep a detached view alive; get() may return null at any
     * time.
     */
    protected WeakReference attachedView;

    /**
     * {@link #scheduleTask(String, long, Runnable)} and {@link #cancelTask(String)}
     */
    protected HashMap<String, Disposable> taskMap;

    public CompositeDisposable disposables;

    public BasePresenter(AttachedView attachedView) {
        this.attachedView = new WeakReference<>(attachedView);
        taskMap = new HashMap<>();
        disposables = new CompositeDisposable();
    }

    /**
     * Runs the callback only while the view still exists and reports viewAdded() true; otherwise
     * the callback is silently dropped.
     */
    public void runIfViewAttached(FeedbackCallback callback) {
        AttachedView view = (AttachedView) attachedView.get();
        if (view != null && view.viewAdded()) {
            callback.call(view);
        }
    }

    @Override
    public void postDelayed(long delayMillis, Runnable runnable) {

        Disposable disposable = RxHelper.delayMillis(delayMillis, runnable);

        disposables.add(disposable);
    }

    @Override
    public void scheduleTask(String tag, long delayMillis, Runnable runnable) {
        // One task per tag: scheduling "refresh" twice cancels the first task before the second is
        // stored.
        cancelTask(tag);

        Disposable disposable = RxHelper.delayMillis(delayMillis, runnable);

        taskMap.put(tag, disposable);
        disposables.add(disposable);
    }

    @Override
    public void cancelTask(String tag) {
        Disposable disposable = taskMap.remove(tag);
        if (disposable != null) {
            // CompositeDisposable.remove also disposes it, so this stops the pending runnable.
            disposables.remove(disposable);
        }
    }

    @Override
    public void cancelAll() {
        disposables.clear();

        for (Disposable disposable : taskMap.values()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        taskMap.clear();
    }

    public String getStringRes(int resId) {
        return App.appContext.getString(resId);
    }

    @Override
    public void release() {
        // leave empty
    }
}
