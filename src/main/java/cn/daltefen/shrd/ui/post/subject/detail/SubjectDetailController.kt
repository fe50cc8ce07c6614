/*
 * Fetches a subject's detail over the network and reports the outcome through two callbacks:
 * `showContent` gets the parsed body and `switchState` gets a state code with an optional error.
 * The request comes from `PaperService`, is mapped by `SimpleMapping` and is switched from IO to
 * the main thread by `RxHelper`. The subscription is added to `disposables` before any result
 * arrives, and the loading state is reported at that same moment.
 */
package cn.daltefen.shrd.ui.post.subject.detail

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
import java.util.HashMap

class SubjectDetailController : BaseController {
    constructor(lifecycle: Lifecycle) : super(lifecycle)

    // switchState 状态码：1 加载中，2 网络错误，3 空数据，5 服务端错误
    fun loadSpecialDetail(
        subjectId: Long,
        showContent: (content: NewsDetailBody) -> Unit,
        switchState: (Int, Throwable?) -> Unit
    ) {
        // The service reads the subject id from the "contId" key.
        val params = HashMap<String, Any>().apply {
            put("contId", subjectId)
        }
        ServiceFactory.getInstance().create(PaperService::class.java)
            .getSpecialNewsDetails(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewsDetailBody?>() {
                // Runs before any emission, so state 1 always comes before the content or the
                // empty or error state.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    switchState(1, null)
                }

                // A null body is reported as empty data with no error, not as a failure.
                override fun onNext(t: NewsDetailBody?) {
                    super.onNext(t)
                    if (null != t) {
                        showContent(t)
                    } else {
                        switchState(3, null)
                    }
                }

                // Only `isService` decides the code: true gives 5, anything else gives 2, and the
                // exception is passed along for display.
                override fun onException(e: ApiException) {
                    switchState(if (e.isService) 5 else 2, e)
                }
            })
    }
}
