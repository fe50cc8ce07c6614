/*
 * Adapts ApiCallback to a Boolean lambda, forwarding only the result and ignoring start and
 * finish.
 */
package cn.daltefen.shrd.ui.post.atlas

import callback.ApiCallback

class SaveResultCallback(
    private val callback: (Boolean) -> Unit
) : ApiCallback {
    override fun onStart() {
    }

    override fun onFinish() {
    }

    override fun onResult(result: Boolean) {
        callback.invoke(result)
    }
}
