/*
 * Requests a video's detail by content id from the network service, maps the response with
 * SimpleMapping, and delivers the result on the main thread through two callbacks. switchState
 * receives 1 as soon as the subscription starts, 3 when the mapped body is null, and 5 or 2
 * together with the exception when the request fails. Each subscription's Disposable is added to
 * the inherited disposables collection.
 */
package cn.daltefen.shrd.ui.post.video.nom

import androidx.lifecycle.Lifecycle

import app.net.ServiceFactory
import app.rx.RxHelper

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.network.PaperService

import io.reactivex.disposables.Disposable

class VideoController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun loadVideoDetails(
        contId: Long,
        onSuccess: (NewsDetailBody) -> Unit,
        switchState: (Int, Any?) -> Unit
    ) {
        ServiceFactory.getInstance().create(PaperService::class.java)
            .getVideoDetails(HashMap<String, Any?>().apply { put("contId", contId) })
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewsDetailBody?>() {
                override fun onNext(t: NewsDetailBody?) {
                    super.onNext(t)
                    // A null body never reaches onSuccess; it reports state 3 with no payload
                    // instead.
                    t?.run(onSuccess) ?: switchState.invoke(3, null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    switchState.invoke(1, null)
                }

                override fun onException(exception: ApiException) {
                    switchState.invoke(
                        if (exception.isService) 5
                        else 2, exception
                    )
                }
            })
    }
}
