/*
 * RxJava helpers. fromCallable turns a loader into an Observable that emits one non-null result.
 * The transformers move work to the io scheduler and results to the main thread, turn errors into
 * an empty stream, or write each result to a JSON cache file. The delay helpers run a Runnable on
 * the main thread after a timer. AdCache chains fromCallable, ioToMain and errorToEmpty in that
 * order.
 */
package app.rx;

import android.util.Log;

import app.util2.CheckUtils;

import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public abstract class RxHelper {
    private static final String TAG = "q";

    public static <T> Observable<T> fromCallable(ResultLoader<T> loader) {
        return Observable.create(emitter -> callToEmitter(loader, emitter));
    }

    private static void callToEmitter(ResultLoader loader, ObservableEmitter emitter) {
        try {
            // A null result is reported as an error naming the loader, because Rx streams cannot
            // carry null; thrown exceptions are forwarded as errors as well.
            Object result = loader.call();
            if (result == null) {
                emitter.onError(new Exception(loader + " return null"));
            } else {
                emitter.onNext(result);
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Runs the action on the main thread after the given delay in milliseconds.
     */
    public static Disposable delayMillis(long timeoutMs, Runnable action) {
        return delay(timeoutMs, TimeUnit.MILLISECONDS, action);
    }

    public static Disposable delay(long delay, TimeUnit timeUnit, Runnable action) {
        // Single.timer fires once after the delay, and observeOn hands the tick to the main
        // thread, where runOnMain ignores it and runs the action. Disposing the returned
        // Disposable before it fires cancels the action.
        return Single.timer(delay, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> runOnMain(action, tick));
    }

    public static Disposable delaySeconds(long seconds, Runnable action) {
        return delay(seconds, TimeUnit.SECONDS, action);
    }

    public static <T> ObservableTransformer<T, T> errorToEmpty() {
        return RxHelper::errorToEmptyObs;
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return RxHelper.ioToMainTransformer();
    }

    private static ObservableSource errorToEmptyObs(Observable source) {
        // Each upstream error is logged with its message and replaced by an empty Observable, so
        // subscribers see completion with no item.
        return source.onErrorResumeNext((Function<Throwable, ObservableSource>) t -> emptyOnError(t));
    }

    private static ObservableSource emptyOnError(Throwable t) {
        Log.e(TAG, "errToEmpty, " + t.getMessage());
        return Observable.empty();
    }

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return observable -> applyIoToMain(observable);
    }

    private static ObservableSource applyIoToMain(Observable source) {
        // subscribeOn puts the upstream work, such as the loader call, on the io pool; observeOn
        // moves emissions to the main thread.
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> cacheTransformer(File cacheFile, boolean enabled) {
        return source -> saveCacheOn(enabled, cacheFile, source);
    }

    private static ObservableSource saveCacheOn(boolean enabled, File cacheFile, Observable source) {
        return source.doOnNext(result -> saveCache(enabled, cacheFile, result));
    }

    private static void saveCache(boolean ok, File file, Object result) {
        // Nothing is written when caching is disabled. A BaseInfo result is written only if
        // CheckUtils reports a success code; results of any other type are written whenever
        // caching is enabled.
        boolean cacheable = ok && (!(result instanceof BaseInfo) ||
                CheckUtils.isSuccessCode((BaseInfo) result));
        if (cacheable) {
            // The flag is true only while the JSON is written, then it is set back to false before
            // the object continues downstream.
            setFromCache2(result, true);
            CacheDirs.writeJson(file, result);
            Log.d(TAG, "saveCache success");
            setFromCache2(result, false);
        }
    }

    private static void setFromCache2(Object result, boolean fromCache) {
        if (result instanceof BaseInfo) {
            ((BaseInfo) result).setFromCache(fromCache);
        }
    }

    private static void runOnMain(Runnable action, Long ignored) {
        action.run();
    }

    /**
     * Loader for fromCallable; an IOException it throws becomes onError.
     */
    public interface ResultLoader<T> {
        T call() throws IOException;
    }
}
