/*
 * Fetches pages of live hall entries for one content id through PaperService and reports the
 * results by callbacks on the main thread. refreshPage must run first: it stores the content id
 * and asks for page 1. loadNextPage then asks for the page the last response names. Both calls
 * overwrite the shared page field with each response, which sets hasNext and the next page number,
 * and both add their subscriptions to disposables.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall

import androidx.lifecycle.Lifecycle

import app.net.ServiceFactory
import app.rx.RxHelper
import app.toast.ToastUtils

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.LiveHallBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService

import io.reactivex.disposables.Disposable

import java.util.HashMap

class LiveHallController(lifecycle: Lifecycle?) : BaseController(lifecycle) {

    /**
     * Holds the last response received. It is null before any load and after a null response,
     * which sends the next loadNextPage back to page 1.
     */
    private var page: PageBody<LiveHallBody>? = null
    private var contId = 0L

    /**
     * Loads the page after the last loaded one.
     */
    fun loadNextPage(onSuccess: (PageBody<LiveHallBody>) -> Unit, onFinish: (Throwable?) -> Unit) {
        // Zero means refreshPage has not set an id yet, so the failure goes to onFinish and no
        // request is made.
        if (contId == 0L) {
            onFinish.invoke(NullPointerException("contId is Empty"))
            return
        }
        val service = ServiceFactory.instance().create(PaperService::class.java)
        val param = HashMap<String, Any>()
        param["contId"] = contId
        // For example, if the last page had nextPageNum 3, this request asks for page 3.
        param["pageNum"] = if (page == null) 1 else page!!.nextPageNum
        service.getLiveHallList(param)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<LiveHallBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: PageBody<LiveHallBody>?) {
                    super.onNext(body)
                    setPage(body)
                    // onFinish(null) runs even for a null body; in that case onSuccess is skipped.
                    body?.let(onSuccess)
                    onFinish.invoke(null)
                }

                override fun onException(exception: ApiException) {
                    // Failures are also toasted here, while refreshPage leaves their display to
                    // switchState.
                    ToastUtils.show(exception.message)
                    onFinish.invoke(exception)
                }
            })
    }

    /**
     * Loads the first page for [contId]; [switchState] receives the state code to show.
     */
    fun refreshPage(contId: Long, onSuccess: (PageBody<LiveHallBody>) -> Unit, switchState: (Int, ApiException?) -> Unit){
        this.contId = contId
        val service = ServiceFactory.instance().create(PaperService::class.java)
        val param = HashMap<String, Any>()
        param["contId"] = contId
        param["pageNum"] = 1
        service.getLiveHallList(param)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<LiveHallBody>?>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables.add(disposable)
                    // State 1 is sent as soon as the request is subscribed, before any result.
                    switchState.invoke(1, null)
                }

                override fun onNext(body: PageBody<LiveHallBody>?) {
                    super.onNext(body)
                    setPage(body)
                    body?.let {
                        onSuccess.invoke(it)
                    } ?: switchState.invoke(3, null)
                }

                override fun onException(exception: ApiException) {
                    switchState.invoke(if (exception.isService) 5 else 2, exception)
                }
            })
    }

    fun hasNext() = page?.hasNext ?: false

    fun setPage(body: PageBody<LiveHallBody>?) {
        page = body
    }
}
