/*
 * Fetches read-history cards from PaperService, 20 per page, through RxHelper.ioToMainTransformer,
 * and reports progress through callbacks supplied by the caller. loadFirstPage always asks for
 * page 1 and turns the request's progress into integer state codes. loadNextPage asks for the page
 * after the last reply and only reports that it finished or failed. Both methods share lastPage,
 * which every delivered response overwrites, so reloading the first page resets the cursor and
 * hasNextPage reflects the latest reply. Each subscription is added to BaseController's
 * disposables.
 */
package cn.daltefen.shrd.ui.mine.history.readHistory

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable

class ReadHistoryController(lifecycle: Lifecycle?) : BaseController(lifecycle) {
    /**
     * This is null until a response arrives, or again after a null response. In that state
     * loadNextPage requests page 1 and hasNextPage returns true.
     */
    private var lastPage: PageBody<CardBody>? = null

    fun loadFirstPage(
        success: (PageBody<CardBody>) -> Unit,
        switchState: (Int, Exception?) -> Unit
    ) {
        val body = HashMap<String, Any>()
        body["pageNum"] = 1
        body["pageSize"] = 20
        (ServiceFactory.getInstance().service(PaperService::class.java) as PaperService).getReadHistory(
            body
        )
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onNext(t: PageBody<CardBody>?) {
                    super.onNext(t)
                    // The page is stored before the callbacks run, so hasNextPage called from
                    // success or switchState already sees it.
                    lastPage = t
                    t?.let {
                        success(it)
                    }
                    // A null page counts as empty, because t?.list is null and isNullOrEmpty is
                    // then true, giving code 3. A page with cards gives 4.
                    if (t?.list.isNullOrEmpty()) {
                        switchState(3, null)
                    } else {
                        switchState(4, null)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The disposable is tracked in the shared disposables. Code 1 then marks the
                    // request as started, before any data arrives.
                    disposables.add(d)
                    switchState(1, null)
                }

                override fun onException(exception: ApiException) {
                    // A service-side ApiException maps to code 5 and any other to code 2. lastPage
                    // keeps its previous value.
                    switchState(if (exception.isService) 5 else 2, exception)
                }
            })
    }

    fun loadNextPage(
        success: (PageBody<CardBody>) -> Unit,
        onFinish: (Exception?) -> Unit
    ) {
        val body = HashMap<String, Any>()
        // For example, after a reply with nextPageNum 3 this requests page 3, and before any reply
        // it requests page 1.
        body["pageNum"] = lastPage?.nextPageNum ?: 1
        body["pageSize"] = 20
        (ServiceFactory.getInstance().service(PaperService::class.java) as PaperService).getReadHistory(
            body
        )
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onNext(t: PageBody<CardBody>?) {
                    super.onNext(t)
                    lastPage = t
                    t?.let {
                        success(it)
                    }
                    // This is called even when t is null, so the caller closes its load-more on
                    // every delivered reply.
                    onFinish(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onException(exception: ApiException) {
                    // lastPage is not touched here, so a retry sends the same pageNum.
                    onFinish(exception)
                }
            })
    }

    fun hasNextPage(): Boolean {
        // It defaults to true while no page is held, which keeps load-more enabled until a reply
        // says otherwise.
        return lastPage?.hasNext ?: true
    }
}
