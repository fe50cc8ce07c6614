/*
 * Calls onLazyLoad on the first resume of each view that is not hidden, and onVisibleAgain on
 * later resumes while visible.
 */
package cn.daltefen.android.fragment

import androidx.viewbinding.ViewBinding

abstract class LazyXCompatFragment<T : ViewBinding> : CompatFragment<T>() {

  private var loaded = false

  override fun onDestroyView() {
    super.onDestroyView()
    // Reset so a recreated view runs onLazyLoad again.
    loaded = false
  }

  override fun onResume() {
    super.onResume()
    if (!loaded && !isHidden) {
      onLazyLoad()
      loaded = true
    } else if (isVisible) {
      onVisibleAgain()
    }
  }

  /**
   * 每个视图生命周期内只执行一次
   */
  open fun onLazyLoad() {
  }

  /**
   * 每次页面即将显示的时候
   */
  open fun onVisibleAgain() {}
}
