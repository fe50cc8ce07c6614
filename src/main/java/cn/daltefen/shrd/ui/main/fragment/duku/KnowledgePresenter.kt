/*
 * Fetches pages of the knowledge feed and keeps a paging cursor between calls: page number, filter
 * id list and start time, each overwritten from every successful response. Requests run on the io
 * scheduler and results arrive on the main thread, after SimpleMapping and buildPageBody turn the
 * response into one PageBody of cards. On the first page, the header and watching list come before
 * the regular items.
 */
package cn.daltefen.shrd.ui.main.fragment.duku

import android.content.Context
import app.net.ServiceFactory
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.KnowledgeBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class KnowledgePresenter(
    private val context: Context
) {
    private var pageNum: Int = 1
    private var filterIdArray: ArrayList<String> = arrayListOf()
    private var startTime: Long = 0

    fun loadPage(
        isRefresh: Boolean,
        onSuccess: (hasNext: Boolean, isRefresh : Boolean, items: ArrayList<CardBody>?) -> Unit,
        onError: (ApiException) -> Unit) {
        // A refresh resets page number and start time only; filterIdArray keeps the value from the
        // last response.
        if (isRefresh) {
            pageNum = 1
            startTime = 0
        }

        ServiceFactory.getInstance().create(PaperService::class.java).knowledgePage(JsonRequestBodyFactory.Builder()
                .put("filterIdArray", filterIdArray)
                .put("pageNum", pageNum)
                .apply {
                    // startTime is sent only after the first page, so a first-page request carries
                    // just the filter list and page number.
                    if (pageNum != 1)
                        put("startTime", startTime)
                }
                .build()
        )
            .map(SimpleMapping())
            .map(this@KnowledgePresenter::buildPageBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: SimpleObserverSubscriber<PageBody<CardBody>?>(context) {

                override fun onNext(it: PageBody<CardBody>?) {
                    super.onNext(it)
                    // A null page or null field leaves the current cursor value unchanged.
                    pageNum = it?.nextPageNum ?: pageNum
                    filterIdArray = it?.filterIdArray ?: filterIdArray
                    startTime = it?.startTime ?: startTime

                    onSuccess(it?.hasNext == true, isRefresh, it?.list)
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    onError(exception)
                }
            })
    }

    /**
     * Runs in the stream before onNext, so pageNum is still the number that was requested.
     */
    private fun buildPageBody(it: KnowledgeBody): PageBody<CardBody>? {
        val combindList = Lists.newArrayList<CardBody>()
        if (pageNum == 1) { // 只在首页放置“大家都在看”
            it.watching?.also { list ->
                if (list.isNotEmpty()) {
                    val header = CardBody()
                    header.cardMode = -105
                    header.name = "大家都在看"
                    combindList.add(header)

                    // size is the last index: with three watching items, only the item at index 2
                    // gets lastIndex true.
                    val size = list.size - 1
                    list.forEachIndexed { i, news ->
                        news.lastIndex = i == size
                    }
                    combindList.addAll(list)
                }
            }
        }
        // A missing pageInfo is replaced by an empty page attached to the body, so the returned
        // value is not null.
        val pageBody = it.pageInfo ?: PageBody<CardBody>().also { page -> it.pageInfo = page }
        val normalList = pageBody.list ?: arrayListOf()
        combindList.addAll(normalList)
        pageBody.list = (combindList)
        return it.pageInfo
    }
}
