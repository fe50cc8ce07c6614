/*
 * Presenter tied to a Lifecycle through BaseController; loadSection reports load states and loaded
 * nodes through two callbacks.
 */
package cn.daltefen.shrd.ui.post.section

import androidx.lifecycle.Lifecycle
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.AllNodes

class SectionPresenter(lifecycle: Lifecycle) : BaseController(lifecycle) {
    fun loadSection(switchState: (Int, Throwable?) -> Unit, showAllNodes: (AllNodes) -> Unit) {
    }
}
