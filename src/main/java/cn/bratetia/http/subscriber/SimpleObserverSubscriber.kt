/*
 * Plain RxJava Observer that logs each callback and turns errors into an ApiException through
 * ApiFactory for the onException hook. On subscribe, when a context is held and
 * BaseDisposableSubscriber reports no network, it disposes the subscription and raises code 4107
 * through its own onError.
 */
package cn.bratetia.http.subscriber

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.exception.ApiFactory
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import app.log.AppLogger

/**
 * SimpleObserverSubscriber
 *
 * 简化注册
 *
 * @param T 订阅数据类型
 */
@Keep
open class SimpleObserverSubscriber<T>(val context: Context? = null) : Observer<T> {

    /**
     * Weak reference used only for the network check. When no context was passed it is null and
     * the check is skipped.
     */
    private val mContext: WeakReference<Context?>? = context?.let { WeakReference(it) }

    open fun onException(exception: ApiException) = Unit

    @CallSuper
    override fun onError(throwable: Throwable) {
        val apiException = ApiFactory.get().handleException(throwable)
        AppLogger.errorTag("SimpleObserverSubscriber", apiException)
        onException(apiException)
    }

    @CallSuper
    override fun onSubscribe(disposable: Disposable) {
        AppLogger.debug("SimpleObserverSubscriber, onSubscribe")
        val context = mContext?.get()
        if (context != null && !BaseDisposableSubscriber.isNetworkAvailable(context)) {
            // The subscription is disposed first so the source stops. onError is then called
            // directly by this observer, not by the source, so onException still receives the 4107
            // error.
            disposable.dispose()
            onError(
                ApiException(
                    4107,
                    ApiFactory.get().getExceptionMessage(4107),
                    RuntimeException(
                        ApiFactory.get().getExceptionMessage(
                            4107
                        )
                    )
                )
            )
        }
    }

    @CallSuper
    override fun onComplete() {
        AppLogger.debug("SimpleObserverSubscriber, onComplete")
    }

    @CallSuper
    override fun onNext(body: T) {
        AppLogger.debug("SimpleObserverSubscriber, onNext")
    }
}
