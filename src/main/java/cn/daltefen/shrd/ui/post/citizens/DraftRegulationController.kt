/*
 * Fetches draft regulation pages of 20 items and keeps the most recent page body as shared state.
 * loadFirstPage always requests page 1 and reports state codes. loadNextPage asks for the page
 * number that the stored body announces and reports only completion or failure. Both store the
 * response before invoking any callback, so hasNext read inside a callback already reflects the
 * new page.
 */
package cn.daltefen.shrd.ui.post.citizens

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.DraftRegulationBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable
import app.log.AppLogger
import app.net.ServiceFactory
import app.rx.RxHelper

class DraftRegulationController(lifecycle: Lifecycle) : BaseController(lifecycle) {
    /**
     * Last page body received from either load; it sets the next page number and hasNext, and it
     * is overwritten with null when the server returns no body.
     */
    private var page: PageBody<DraftRegulationBody>? = null

    fun loadNextPage(success: (PageBody<DraftRegulationBody>) -> Unit, onFinish: (Exception?) -> Unit) {
        val parma: HashMap<String, Any> = HashMap()
        // Falls back to page 1 when no page is stored, for example before the first load or after
        // a null body.
        parma["pageNum"] = page?.nextPageNum ?: 1
        parma["pageSize"] = 20
        ServiceFactory.instance.getService(PaperService::class.java)
            .getDraftRegulationList(parma)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<DraftRegulationBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: PageBody<DraftRegulationBody>?) {
                    super.onNext(body)
                    this@DraftRegulationController.page = body
                    if (body != null) success(body)
                    // onFinish is called with null even when the body is null and success was
                    // skipped.
                    onFinish(null)
                }

                override fun onException(exception: ApiException) {
                    onFinish(exception)
                }
            })
    }

    fun loadFirstPage(success: (PageBody<DraftRegulationBody>) -> Unit, switchState: (Int, Exception?) -> Unit) {
        val parma: HashMap<String, Any> = HashMap()
        parma["pageNum"] = 1
        parma["pageSize"] = 20
        ServiceFactory.instance.getService(PaperService::class.java)
            .getDraftRegulationList(parma)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<DraftRegulationBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // 1: loading
                    switchState(1, null)
                }

                override fun onNext(body: PageBody<DraftRegulationBody>?) {
                    super.onNext(body)
                    this@DraftRegulationController.page = body
                    AppLogger.debugFlag("body :${body?.list}")
                    if (body != null) success(body)
                    // 3: empty, 4: content shown
                    if (body?.list.isNullOrEmpty()) {
                        switchState(3, null)
                    } else {
                        switchState(4, null)
                    }
                }

                override fun onException(exception: ApiException) {
                    // 5: server message, 2: error
                    switchState(if (exception.isService) 5 else 2, exception)
                }
            })
    }

    /**
     * Defaults to true while no page is stored, so load-more stays enabled until a received page
     * says otherwise.
     */
    val hasNext: Boolean
        get() = page?.hasNext ?: true
}
