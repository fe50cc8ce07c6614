/*
 * Fragment base that inflates getLayoutId, binds it with getBindingClass and exposes the binding
 * only while the view exists. onCreateView stores binding, onViewCreated logs, checks it and runs
 * beforeViewCreated, the framework call and dispatchViewCreated, and onDestroyView clears it.
 */
package cn.daltefen.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.log.AppLogger
import viewbinding.ViewBindingUtil
import hook.ViewLifecycleHook

abstract class CompatFragment<T : ViewBinding> : Fragment(), ViewLifecycleHook {

  @JvmField protected var binding: T? = null

  fun getBinding(): T? = binding

  /** Runs block on the binding while the view exists; null once it is gone. */
  fun <R> withBV(block: T.() -> R): R? = binding?.block()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // 提前Inflate出来
    val view = inflater.inflate(getLayoutId(), container, false)
    // A null bind result throws with the subclass name, so binding!! below cannot fail.
    binding =
      ViewBindingUtil.bind(view, getBindingClass()) ?: throw RuntimeException("ViewBinding initialization failure, class name: ${this::class.java.simpleName}")
    return binding!!.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  /**
   * Logs each resume under the concrete subclass name, and LazyXCompatFragment builds its
   * lazy-load check on top of this override.
   */
  override fun onResume() {
    super.onResume()
    AppLogger.log("TAG", "${this::class.java.simpleName}, onResume")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    AppLogger.log("TAG", "${this::class.java.simpleName}, onViewCreated")
    if (binding == null) {
      throw IllegalArgumentException("ViewBinding initialization failure, class name: ${this::class.java.simpleName}")
    }
    beforeViewCreated(view, savedInstanceState)
    super.onViewCreated(view, savedInstanceState)
    dispatchViewCreated(view, savedInstanceState)
  }
}
