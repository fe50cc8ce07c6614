/*
 * Loads one news item's details for the contId fixed at construction. Two modes share req: a
 * silent one that only delivers content, and a stateful one that also reports state codes through
 * switchState. The codes are 1 on subscribe, 3 for a null body, 5 for a service error and 2 for
 * any other error.
 */
package cn.daltefen.shrd.ui.post.news

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.network.PaperService
import app.log.AppLogger
import io.reactivex.disposables.Disposable
import app.net.ServiceFactory
import app.rx.RxHelper

class NormDetailsController(contId: Long, lifecycle: Lifecycle) : BaseController(lifecycle) {
    /**
     * Set to the wall-clock time each time a request is subscribed.
     */
    private var lastRequestTime = 0L
    private var contId = 0L

    init {
        // The property has the same name as the constructor parameter, so the explicit this is
        // needed to copy the value.
        this.contId = contId
    }

    fun loadNewsDetails(
        showContent: (NewsDetailBody) -> Unit,
    ) {
        // Silent mode passes no switchState, so a null body produces no callback at all.
        req(showContent, true)
    }

    fun loadNewsDetailsWithState(
        showContent: (NewsDetailBody) -> Unit,
        switchState: (Int, ApiException?) -> Unit,
    ) {
        // The stateful mode passes switchState, which receives every state code, including the
        // exception on failure.
        req(showContent, false, switchState)
    }

    private fun req(
        showContent: (NewsDetailBody) -> Unit,
        silent: Boolean = false,
        switchState: ((Int, ApiException?) -> Unit)? = null,
    ) {
        ServiceFactory.getInstance().create(PaperService::class.java)
            .getNewsDetails(HashMap<String, Any>().apply {
                put("contId", contId)
            })
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewsDetailBody?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The timestamp is taken at subscription, before any response.
                    lastRequestTime = System.currentTimeMillis()
                    disposables.add(d)
                    switchState?.invoke(1, null)
                }

                override fun onNext(body: NewsDetailBody?) {
                    super.onNext(body)
                    AppLogger.log("onNext ,body$body")
                    body?.let {
                        showContent.invoke(it)
                    }?: switchState?.invoke(3, null)
                }

                override fun onException(exception: ApiException) {
                    // Silent requests return here, so their errors are dropped without a callback.
                    if (silent) {
                        return
                    }

                    val type = if (exception.isService) {
                        5
                    } else {
                        2
                    }
                    switchState?.invoke(type, exception)
                }
            })
    }

}
