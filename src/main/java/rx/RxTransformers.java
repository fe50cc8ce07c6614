package rx;

import java.io.File;

import app.rx.CacheDirs;
import app.rx.RxHelper;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

/**
 * Transformers for the app's requests.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    /**
     * The request runs on the io scheduler and its results arrive on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return (ObservableTransformer<T, T>) RxHelper.ioToMainTransformer();
    }

    public static <T> ObservableTransformer<T, T> netTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    /**
     * An error is logged and ends the stream without reaching the subscriber.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> handleError() {
        return (ObservableTransformer<T, T>) RxHelper.errorToEmpty();
    }

    /**
     * Each result is also written, as JSON, to the cache file named key, when enabled.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> cache(String key, boolean enabled) {
        return (ObservableTransformer<T, T>) RxHelper.cacheTransformer(new File(CacheDirs.getJsonDir(), key), enabled);
    }

    /**
     * Runs the action on the main thread after delayMillis; disposing cancels it.
     */
    public static Disposable delay(long delayMillis, Runnable action) {
        return RxHelper.delayMillis(delayMillis, action);
    }
}
