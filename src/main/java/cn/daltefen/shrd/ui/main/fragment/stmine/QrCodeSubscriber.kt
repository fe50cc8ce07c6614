/*
 * Adapts the network observer to two plain callbacks: each delivered body, possibly null, goes to
 * method and each ApiException goes to failMethod, both after the base subscriber's own handling
 * has run.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import android.content.Context

import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.body.MyQRCodeBody
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber

class QrCodeSubscriber(
    private val method: (MyQRCodeBody?) -> Unit,
    private val failMethod: (ApiException) -> Unit,
    context: Context
) : SimpleNetObserverSubscriber<MyQRCodeBody?>(context) {

    override fun onException(exception: ApiException) {
        super.onException(exception)
        failMethod(exception)
    }

    override fun onNext(body: MyQRCodeBody?) {
        super.onNext(body)
        method(body)
    }

}
