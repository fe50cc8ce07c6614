/*
 * Bottom-sheet dialog base that inflates the layout from getLayoutId, binds it with the class from
 * getBindingClass and holds the result in binding while the view exists. onCreateView fills
 * binding, onViewCreated places the framework call between the hook callbacks, and onDestroyView
 * clears binding, so getBinding returns null outside that span.
 */
package cn.daltefen.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import viewbinding.ViewBindingUtil
import hook.ViewLifecycleHook

abstract class CompatBottomSheetDialog<T : ViewBinding> : BottomSheetDialogFragment(),
  ViewLifecycleHook {

  @JvmField protected var binding: T? = null

  fun getBinding(): T? = binding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // 提前Inflate出来
    val view = inflater.inflate(getLayoutId(), container, false)
    // A null bind result stops view creation with the subclass name in the message.
    binding = ViewBindingUtil.bind(view, getBindingClass())
      ?: throw RuntimeException("ViewBinding initialization failure, class name: ${this::class.java.simpleName}")
    return binding!!.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (binding == null) {
      throw IllegalArgumentException("ViewBinding initialization failure, class name: ${this::class.java.simpleName}")
    }
    beforeViewCreated(view, savedInstanceState)
    super.onViewCreated(view, savedInstanceState)
    dispatchViewCreated(view, savedInstanceState)
    afterViewCreated()
  }
}
