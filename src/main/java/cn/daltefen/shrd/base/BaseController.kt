/*
 * Lifecycle-bound holder for RxJava subscriptions: it registers itself with the given lifecycle
 * and, on ON_DESTROY, clears disposables and unregisters; with a null lifecycle, onDestroy runs
 * only when called directly.
 */
package cn.daltefen.shrd.base

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
open class BaseController(private val lifecycle: Lifecycle?) : LifecycleObserver {

  val disposables by lazy { CompositeDisposable() }

  init {
    lifecycle?.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  open fun onDestroy() {
    disposables.clear()
    lifecycle?.removeObserver(this)
  }
}
