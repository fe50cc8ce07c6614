/*
 * Observer with empty callbacks so subclasses override only what they need. Errors are dropped
 * unless onError is overridden.
 */
package cn.bratetia.http.subscriber

import io.reactivex.observers.DisposableObserver

/**
 * 描述：简化Observer
 */
abstract class SimpleDisposableSubscriber<T> : DisposableObserver<T>() {

    override fun onError(throwable: Throwable) = Unit

    override fun onComplete() = Unit

    override fun onNext(body: T) = Unit
}
