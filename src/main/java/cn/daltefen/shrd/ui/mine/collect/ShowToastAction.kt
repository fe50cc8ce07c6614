/*
 * Shows a non-null message as a toast and ignores null.
 */
package cn.daltefen.shrd.ui.mine.collect

import app.toast.ToastUtils

internal object ShowToastAction : (String?) -> Unit {
    override fun invoke(msg: String?) {
        msg?.run { ToastUtils.show(msg) }
    }
}
