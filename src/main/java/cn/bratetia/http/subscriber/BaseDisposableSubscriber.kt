/*
 * Base RxJava observer that logs each lifecycle callback and checks connectivity before the stream
 * delivers. In onStart, if a context is still held and no active network is available, it builds
 * an ApiException with code 4107 and passes it to onNetworkAvailableClosed, which disposes the
 * observer. Errors are mapped by ApiFactory into an ApiException and handed to onException, the
 * hook subclasses override.
 */
package cn.bratetia.http.subscriber

import android.content.Context
import android.net.ConnectivityManager
import androidx.annotation.CallSuper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.exception.ApiFactory
import io.reactivex.observers.DisposableObserver
import java.lang.ref.WeakReference
import app.log.AppLogger

/**
 * 描述：基础订阅者
 */
abstract class BaseDisposableSubscriber<T>(context: Context?) : DisposableObserver<T>() {

    /**
     * Held weakly so a pending request does not keep the context alive. It is null when no context
     * was passed, and if it is null or already collected the network check is skipped.
     */
    private val mContext: WeakReference<Context?>? = context?.let { WeakReference(it) }

    @CallSuper
    override fun onStart() {
        super.onStart()
        AppLogger.debug("---------------- onStart ----------------")
        val context = mContext?.get()
        if (context != null && !isNetworkAvailable(context)) {
            onNetworkAvailableClosed(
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
    override fun onError(throwable: Throwable) {
        AppLogger.debug("---------------- onError ----------------")
        // Every throwable is mapped to an ApiException before it reaches onException, so
        // subclasses handle one error type.
        onException(ApiFactory.get().handleException(throwable))
    }

    @CallSuper
    override fun onNext(value: T) {
        AppLogger.debug("---------------- onNext ----------------")
    }

    @CallSuper
    override fun onComplete() {
        AppLogger.debug("---------------- onComplete ----------------")
    }

    /**
     * On exception
     *
     * 异常时
     *
     * @param throwable [ApiException]
     */
    open fun onException(throwable: ApiException) {
        AppLogger.debug("---------------- onException ----------------")
    }

    /**
     * On network available closed
     *
     * 网络状态异常时
     * @param throwable 异常
     */
    @CallSuper
    open fun onNetworkAvailableClosed(throwable: Throwable) {
        AppLogger.debug("---------------- onNetworkAvailableClosed ----------------")
        // Disposing cancels the upstream, so an override must call super or the request keeps
        // running.
        dispose()
    }

    companion object {
        /**
         * 状态判断网络是否可用
         *
         * @param context [Context]
         * @return true 可用
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connManager: ConnectivityManager? =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetworkInfo = connManager?.activeNetworkInfo
            // Returns false when the service is missing or there is no active network, because a
            // null result is not equal to true.
            return activeNetworkInfo?.isAvailable == true
        }
    }
}
