/*
 * Loads the resident suggestion detail for one content id and reports it through two lambdas. The
 * request goes through the shared IO-to-main transformer. On subscribe the handle joins the
 * inherited disposables and state 1 is sent. A non-null body goes to onSuccess followed by state
 * 4, and a null body yields state 3. An ApiException yields state 5 when it is a service error and
 * state 2 otherwise.
 */
package cn.daltefen.shrd.ui.post.citizens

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

class CitizensCallController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun loadResidentSuggestion(
        contId: Long,
        onSuccess: (NewsDetailBody) -> Unit,
        switchState: (Int, Exception?) -> Unit
    ) {
        ServiceFactory.instance.getService(PaperService::class.java).getResidentSuggestion(contId)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewsDetailBody?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // 1: loading
                    switchState(1, null)
                }

                override fun onNext(body: NewsDetailBody?) {
                    super.onNext(body)
                    if (body != null) {
                        // onSuccess runs before state 4, so the content is already bound when the
                        // caller switches its state view to show it.
                        onSuccess(body)
                        // 4: content shown
                        switchState(4, null)
                    } else {
                        // 3: empty
                        switchState(3, null)
                    }
                }

                override fun onException(exception: ApiException) {
                    // 5: server message, 2: error
                    switchState(
                        if (exception.isService) 5 else 2,
                        exception
                    )
                }
            })
    }
}
