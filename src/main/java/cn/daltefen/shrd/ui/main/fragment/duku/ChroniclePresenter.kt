/*
 * Requests article pages and keeps a paging cursor between calls: filter ids, page number, start
 * time and a running item count. loadPage builds a JSON request body from the cursor, runs it on
 * an IO thread and handles the result on the main thread. A successful response updates the cursor
 * from its pageInfo before the success callback runs, and an ApiException goes to the error
 * callback.
 */
package cn.daltefen.shrd.ui.main.fragment.duku

import android.content.Context
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.IndexBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.net.ServiceFactory

class ChroniclePresenter(context: Context) {
    /**
     * Only replaced from a response; a refresh does not clear it, so the last ids received are
     * sent again.
     */
    private var filterIdArray = ArrayList<String>()
    /**
     * Sum of list sizes received since the last refresh; for example, pages of 10 and then 8 items
     * make it 18.
     */
    private var contentCount = 0
    private var pageNum = 1
    private var startTime = 0L

    private val context: Context = context

    fun loadPage(
        isRefresh: Boolean,
        method: (
            hasNext: Boolean,
            isRefresh: Boolean,
            list: ArrayList<CardBody>?,
            nodeBody: NodeBody?,
        ) -> Unit,
        throwableMethod: (exception: ApiException) -> Unit
    ) {
        if (isRefresh) {
            pageNum = 1
            startTime = 0L
            contentCount = 0
        }
        val builder = JsonRequestBodyFactory.Builder()
            .put("filterIdArray", filterIdArray)
            .put("pageNum", pageNum)
            .put("contentCount", contentCount)
        // startTime is sent only when asking for a later page, so the zero set on refresh is never
        // sent.
        if (pageNum != 1) {
            builder.put("startTime", startTime)
        }

        ServiceFactory.getInstance().create(PaperService::class.java)
            .articlePage(builder.build())
            .map(SimpleMapping())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserverSubscriber<IndexBody?>(context) {
                override fun onNext(body: IndexBody?) {
                    super.onNext(body)
                    // Each cursor field keeps its current value when the response lacks it, so a
                    // missing pageInfo leaves the cursor as it was. The page number is taken from
                    // the server, not incremented here.
                    pageNum = body?.pageInfo?.pageNum ?: pageNum
                    filterIdArray = body?.pageInfo?.filterIdArray ?: filterIdArray
                    startTime = body?.pageInfo?.startTime ?: startTime
                    contentCount += body?.pageInfo?.list?.size ?: 0

                    method.invoke(
                        body?.pageInfo?.hasNext ?: false,
                        isRefresh,
                        body?.pageInfo?.list,
                        body?.nodeInfo
                    )
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    throwableMethod.invoke(exception)
                }
            })
    }
}
