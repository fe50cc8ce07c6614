/*
 * Loads the card feed page by page and merges recommended cards into each page. load sends a
 * cursor of pageNum, filterIdArray and startTime on the IO scheduler, reshapes the reply with
 * mergeHomeBody, then on the main thread stores the reply's cursor before calling back. A refresh
 * resets the cursor, and every load-more continues from the last reply's cursor.
 */
package cn.daltefen.shrd.ui.main.fragment.yst

import android.content.Context
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.body.YstHomeBody
import cn.daltefen.shrd.network.PaperService
import cn.daltefen.shrd.ui.main.fragment.home.NodePageLoader
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.net.ServiceFactory

class YstPresenter(requireContext: Context) {
    private var pageNum = 1
    private var filterIdArray = ArrayList<String>()
    private var startTime: Long = 0L
    private var nextPageNum = 0

    fun load(
        isRefresh: Boolean,
        method: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<CardBody>?) -> Unit
    ) {
        if (isRefresh) {
            pageNum = 1
            startTime = 0
            filterIdArray = ArrayList()
            nextPageNum = 0
        }
        val body = JsonRequestBodyFactory.Builder()
            .put("filterIdArray", filterIdArray)
            .put("pageNum", pageNum)
            .apply {
                // startTime is sent only past page 1, so a first page carries just filterIdArray
                // and pageNum.
                if (pageNum != 1) put("startTime", startTime)
            }
            .build()
        ServiceFactory.getInstance().create(PaperService::class.java)
            .ystHomepage(body)
            .map(SimpleMapping())
            .map { mergeHomeBody(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onNext(body: PageBody<CardBody>?) {
                    super.onNext(body)
                    body?.let {
                        pageNum = it.nextPageNum
                        // A reply without filterIdArray keeps the previous one.
                        filterIdArray = it.filterIdArray ?: filterIdArray
                        startTime = it.startTime
                        NodePageLoader.removeUncachedCards(it)
                        // Delivers if cards remain after removeUncachedCards or no page follows;
                        // an empty page with more to come is skipped by loading the next.
                        if (!it.list.isNullOrEmpty() || !it.hasNext) {
                            method.invoke(it.hasNext, isRefresh, it.list)
                        } else {
                            // The wrapper keeps the caller's isRefresh: a refresh whose page 1 is
                            // empty with hasNext loads page 2, and the callback still gets
                            // isRefresh=true, so the list is replaced.
                            load(false) { hasNext, _, list -> method.invoke(hasNext, isRefresh, list) }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Passed as a load-more with no items, so a failed refresh ends the spinner
                    // and keeps the list already shown.
                    method.invoke(true, false, null)
                }
            })
    }

    /**
     * Example: recommend [A, B] with page 1 list [X, Y] gives [A, B, title, X, Y]; on page 2 it
     * gives [A, B, X, Y].
     */
    private fun mergeHomeBody(body: YstHomeBody): PageBody<CardBody>? {
        val cardList = Lists.newArrayList<CardBody>()
        if (!body.recommendList.isNullOrEmpty()) {
            cardList.addAll(body.recommendList ?: emptyList())
        }
        // Without a page list, the recommended cards become the list, in a new PageBody if
        // pageInfo is missing; with no cards either, pageInfo is returned as is, possibly null.
        if (body.pageInfo?.list == null) {
            if (cardList.isEmpty()) {
                return body.pageInfo
            } else {
                if (body.pageInfo == null) {
                    body.pageInfo = PageBody<CardBody>().apply { list = cardList }
                } else {
                    // The list is null on this path, so the assignment branch is the one taken.
                    if (body.pageInfo?.list.isNullOrEmpty()) {
                        body.pageInfo?.list = cardList
                    } else {
                        body.pageInfo?.list?.addAll(0, cardList)
                    }
                }
            }
        } else {
            // An empty, non-null page list is returned without the recommended cards.
            if (body.pageInfo?.list.isNullOrEmpty()) return body.pageInfo
            if (pageNum == 1) {
                val title = CardBody().apply {
                    cardMode = -103
                    name = "\u7cbe\u9009\u4e92\u52a8"
                }
                cardList.add(title)
            }
            body.pageInfo?.list?.addAll(0, cardList)
            return body.pageInfo
        }
        return body.pageInfo
    }

}
