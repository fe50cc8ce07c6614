/*
 * Requests one live item's details by contId and reports the outcome through two callbacks. The
 * parsed body goes to onSuccess; switchState gets a numeric state code and, on failure, the
 * exception. The request is built from PaperService, passed through SimpleMapping and
 * RxHelper.ioToMainTransformer, and its disposable is kept in the controller's disposables.
 */
package cn.daltefen.shrd.ui.post.live.video.video

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable
import app.net.ServiceFactory
import app.rx.RxHelper

class VideoLiveController(lifecycle: Lifecycle) : BaseController(lifecycle) {
    fun loadLiveDetails(
        contId: Long,
        onSuccess: (NewsDetailBody) -> Unit,
        switchState: (Int, ApiException?) -> Unit,
    ) {
        ServiceFactory.getInstance().create(PaperService::class.java)
            .getLiveDetails(HashMap<String, Any>().apply {
                put("contId", contId)
            })
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewsDetailBody?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // State 1 is reported as soon as the request is subscribed, before any
                    // response arrives.
                    switchState.invoke(1, null)
                }

                override fun onNext(body: NewsDetailBody?) {
                    super.onNext(body)
                    body?.let {
                        onSuccess.invoke(it)
                    } ?: switchState.invoke(3, null)
                }

                override fun onException(exception: ApiException) {
                    // Service-side errors map to 5; all other errors map to 2.
                    val type = if (exception.isService) {
                        5
                    } else {
                        2
                    }
                    switchState.invoke(type, exception)
                }
            })
    }
}
