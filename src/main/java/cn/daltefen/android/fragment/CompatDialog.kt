/*
 * AppCompat dialog base that inflates getLayoutId, binds it with getBindingClass and keeps the
 * binding only while its view exists. onCreateView sets binding, onViewCreated runs
 * beforeViewCreated, the framework call, dispatchViewCreated and afterViewCreated in that order,
 * and onDestroyView nulls binding before the superclass teardown.
 */
package cn.daltefen.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import viewbinding.ViewBindingUtil
import hook.ViewLifecycleHook

abstract class CompatDialog<T : ViewBinding> : AppCompatDialogFragment(), ViewLifecycleHook {

  @JvmField protected var binding: T? = null

  fun getBinding(): T? = binding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // 提前Inflate出来
    val view = inflater.inflate(getLayoutId(), container, false)
    binding = ViewBindingUtil.bind(view, getBindingClass()) ?: throw RuntimeException("ViewBinding initialization failure, class name: ${this::class.java.simpleName}")
    return binding!!.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Guards the hook calls below, which run only after onCreateView has stored a binding.
    if (binding == null) {
      throw IllegalArgumentException("ViewBinding initialization failure, class name: ${this::class.java.simpleName}")
    }
    beforeViewCreated(view, savedInstanceState)
    super.onViewCreated(view, savedInstanceState)
    dispatchViewCreated(view, savedInstanceState)
    afterViewCreated()
  }
}
