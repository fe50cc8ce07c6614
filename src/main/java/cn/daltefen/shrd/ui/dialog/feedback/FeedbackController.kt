/*
 * Sends a dislike for one content item through PaperService and passes the server's reply back to
 * the caller. The subscription is added to the inherited disposables collection. Each emitted
 * result goes straight to the dislike callback. Failures never reach that callback and are shown
 * as a toast instead.
 */
package cn.daltefen.shrd.ui.dialog.feedback

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.network.ApiResult
import cn.daltefen.shrd.network.PaperService
import cn.daltefen.shrd.network.SimpleNetObserverSubscriber
import common.AppContext
import app.toast.ToastUtils
import network.NetworkHolder
import rx.RxTransformers
import io.reactivex.disposables.Disposable

class FeedbackController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun submitDislike(
        contId: Long,
        tagValue: String?,
        dislike: (ApiResult<Any>) -> Unit
    ) {
        // Both keys are always sent, and a null tag is sent as an empty string rather than left
        // out.
        val param = HashMap<String, Any>(2)
        param["contId"] = contId
        param["tagValue"] = tagValue ?: ""

        NetworkHolder.instance().create(PaperService::class.java)
            .dislike(param)
            .compose(RxTransformers.applySchedulers())
            .subscribe(object : SimpleNetObserverSubscriber<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(t: ApiResult<Any>) {
                    super.onNext(t)
                    dislike.invoke(t)
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    // Service-side errors show the server's own message, and any other failure
                    // shows the generic network error text.
                    ToastUtils.show(
                        if (exception.isService) exception.message
                        else AppContext.get().getString(R.string.network_error)
                    )
                }
            })
    }
}
