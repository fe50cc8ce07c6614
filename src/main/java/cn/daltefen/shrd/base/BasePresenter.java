/*
 * Keeps its view weakly and calls it only while the view reports being added. Delayed tasks are
 * RxJava timers delivered on the main thread and held in the composite. Keyed tasks also go in the
 * map, so a newer task of that key or disposeDelay cancels them. After unSubscribe, doSubscribe
 * must run before new work, since a disposed composite cancels anything added to it.
 */
package cn.daltefen.shrd.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Base of a presenter for a {@link BaseView}, held weakly. Its requests and delayed tasks go in
 * {@link #mCompositeDisposable} (keyed ones also in {@link #mDisposableMap}) and end with
 * unSubscribe.
 */
public abstract class BasePresenter implements DelayPresenter {

    /** Runs against the view. */
    public interface ViewCall {
        void call(BaseView view);
    }

    protected final WeakReference<BaseView> mViewReference;
    protected final HashMap<String, Disposable> mDisposableMap = new HashMap<>();
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(BaseView view) {
        mViewReference = new WeakReference<>(view);
    }

    /** Runs call when the view is still there and added. */
    protected void viewCall(ViewCall call) {
        BaseView view = mViewReference.get();
        if (view != null && view.viewAdded()) {
            call.call(view);
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void delayRun(long delay, Runnable runnable) {
        mCompositeDisposable.add(timer(delay, runnable));
    }

    @Override
    public void delayRun(String key, long delay, Runnable runnable) {
        // Cancels the earlier task of this key first, so only the newest one runs.
        disposeDelay(key);
        Disposable disposable = timer(delay, runnable);
        mDisposableMap.put(key, disposable);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void disposeDelay(String key) {
        Disposable disposable = mDisposableMap.remove(key);
        if (disposable != null) {
            // CompositeDisposable.remove also disposes the task, so a pending runnable does not
            // run.
            mCompositeDisposable.remove(disposable);
        }
    }

    @Override
    public void doSubscribe() {
        if (mCompositeDisposable.isDisposed()) {
            // Only a disposed composite is replaced; a live one keeps its pending tasks.
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void unSubscribe() {
        // The composite's dispose also cancels the keyed tasks, so the map only needs emptying.
        mDisposableMap.clear();
        mCompositeDisposable.dispose();
    }

    private static Disposable timer(long delay, Runnable runnable) {
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> runnable.run());
    }
}
