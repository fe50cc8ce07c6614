/*
 * Drives the splash screen's background work. It fetches welcome data through PaperService with a
 * file cache, pre-downloads splash and ad media, and runs either a per-second countdown or a
 * single delayed callback. Network and media subscriptions go into the base controller's
 * disposables. Both timers share countDownDisposable, so starting one cancels whichever timer is
 * running. Results reach the caller only through the lambdas it passes in.
 */
package cn.daltefen.shrd.ui.splash.welcome

import androidx.lifecycle.Lifecycle
import app.comment.HtmlLoader
import app.net.ServiceFactory
import app.rx.AdCache
import app.rx.CacheDirs
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.AdInfo
import cn.daltefen.shrd.bean.WelcomeInfo
import cn.daltefen.shrd.network.PaperService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

class SplashController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    /**
     * This is the single slot shared by startCountDown and startDelayedFinish. It is never added
     * to disposables, so cancelCountDown is the only way the shown code stops it.
     */
    private var countDownDisposable: Disposable? = null

    private fun runCountDownFinish(countDownFinish: () -> Unit) {
        countDownFinish.invoke()
    }

    // Cache callbacks: the cached file needs no further handling here.
    private fun onVideoCached(it: File) {
    }

    private fun onAdImageCached(it: File) {
    }

    private fun onAdVideoCached(it: File) {
    }

    fun cacheSplashVideo(url: String) {
        HtmlLoader.loadHtml(url).subscribe { onVideoCached(it as File) }
            .also { disposables.add(it) }

    }

    fun cacheAdImage(info: AdInfo) {
        AdCache.loadCreative(info).subscribe { onAdImageCached(it as File) }
            .also { disposables.add(it) }
    }

    fun cacheAdVideo(info: AdInfo) {
        AdCache.loadVideo(info).subscribe { onAdVideoCached(it as File) }
            .also { disposables.add(it) }
    }

    /**
     * Any running countdown is cancelled first, then countDownFinish runs once after the given
     * seconds. The returned handle is kept so cancelCountDown can stop it before it fires.
     */
    fun startDelayedFinish(seconds: Long, countDownFinish: () -> Unit) {
        cancelCountDown()
        countDownDisposable = RxHelper.delaySeconds(seconds) {
            runCountDownFinish(countDownFinish)
        }
    }

    /**
     * The loading response is cached to the loading file and passed through RxHelper's thread and
     * error transformers, then unwrapped by SimpleMapping. success runs once for each emitted
     * WelcomeInfo and not at all if the stream ends without a value.
     */
    fun loadWelcomeInfo(success: ((WelcomeInfo) -> Unit)) {
        ServiceFactory.get()
            .create(PaperService::class.java)
            .loading
            .compose(RxHelper.cacheTransformer(CacheDirs.getLoadingFile(), true))
            .compose(RxHelper.ioToMainTransformer())
            .compose(RxHelper.errorToEmpty())
            .map(SimpleMapping())
            .subscribe(object : SimpleObserverSubscriber<WelcomeInfo>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered so this request is disposed together with the controller's other
                    // subscriptions.
                    disposables.add(d)
                }

                override fun onNext(t: WelcomeInfo) {
                    super.onNext(t)
                    success.invoke(t)
                }

                override fun onException(e: ApiException) {
                    super.onError(e)
                }

            })
    }

    /**
     * Gives the seconds left at tick l. For example, seconds 3 and tick 1 gives 2.
     */
    private fun countdownValue(seconds: Int, l: Long) = (seconds - l)

    fun cancelCountDown() {
        // Only a live handle is disposed; a null or already disposed handle is left alone.
        if (countDownDisposable?.isDisposed == false) countDownDisposable?.dispose()
    }

    fun startCountDown(seconds: Int, changeSecond: ((Long) -> Unit), countDownOver: (() -> Unit)) {
        cancelCountDown()
        // The interval has a zero initial delay, so tick 0 arrives at once, and take(seconds + 1)
        // makes the last value 0. For example, seconds 3 emits 3, 2, 1, 0 and then completes,
        // while seconds 0 emits just 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1L)
            .map { countdownValue(seconds, it) }
            .compose(RxHelper.ioToMain())
            .subscribe(object : SimpleObserverSubscriber<Long>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so that a later cancelCountDown or a new timer can dispose this
                    // countdown. Disposing it before the end means onComplete, and so
                    // countDownOver, never runs.
                    countDownDisposable = d
                }

                override fun onNext(t: Long) {
                    notifySecond(t)
                }

                private fun notifySecond(second: Long) {
                    super.onNext(second)
                    changeSecond.invoke(second)
                }

                override fun onComplete() {
                    super.onComplete()
                    countDownOver.invoke()
                }
            })

    }
}
