/*
 * Fetches news related to a content item and passes a non-null result to success. Null bodies and
 * every ApiException are dropped without a callback, so the caller hears nothing when the request
 * fails. The subscription's disposable is added to the controller's disposables.
 */
package cn.daltefen.shrd.ui.post.news

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.NewsRelateBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable
import app.net.ServiceFactory
import app.rx.RxHelper

class RecommendController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun loadRelatedNews(
        contId: Long,
        nodeId: Long,
        userid: Long,
        success: (NewsRelateBody) -> Unit,
    ) {
        // run makes the new map the receiver, so this inside the block is the map passed to
        // getDetailsRelatedNews.
        HashMap<String, Any>().run {
            put("contId", contId)
            put("nodeId", nodeId)
            // userId is left out when it is 0; for example, userid 0 sends only contId and nodeId.
            if (userid != 0L) {
                put("userId", userid)
            }
            ServiceFactory.getInstance().create(PaperService::class.java)
                .getDetailsRelatedNews(this).map(SimpleMapping())
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(object : SimpleObserverSubscriber<NewsRelateBody?>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(body: NewsRelateBody?) {
                        super.onNext(body)
                        body?.let {
                            success.invoke(it)
                        }
                    }

                    // Errors are ignored here, so success is never called for a failed request.
                    override fun onException(exception: ApiException) {
                    }
                })
        }
    }
}
