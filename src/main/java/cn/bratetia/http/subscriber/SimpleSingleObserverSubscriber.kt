/*
 * SingleObserver that logs each callback. On failure it converts the throwable into an
 * ApiException through ApiFactory, logs it and passes it to onException. Unlike
 * SimpleObserverSubscriber, it runs no network check on subscribe.
 */
package cn.bratetia.http.subscriber

import androidx.annotation.CallSuper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.exception.ApiFactory
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import app.log.AppLogger

/**
 * SimpleObserverSubscriber 简化注册
 */
open class SimpleSingleObserverSubscriber<T> : SingleObserver<T> {

    /**
     * Empty by default, so a failure is only logged unless a subclass overrides this.
     */
    open fun onException(exception: ApiException) {}

    @CallSuper
    override fun onError(e: Throwable) {
        AppLogger.debug("SimpleObserverSubscriber, onError")
        val handleException = ApiFactory.get().handleException(e)
        AppLogger.errorTag("SimpleObserverSubscriber", handleException)
        onException(handleException)
    }

    @CallSuper
    override fun onSubscribe(d: Disposable) {
        AppLogger.debug("SimpleObserverSubscriber, onSubscribe")
    }

    @CallSuper
    override fun onSuccess(t: T) {
        AppLogger.debug("SimpleObserverSubscriber, onSuccess")
    }
}
