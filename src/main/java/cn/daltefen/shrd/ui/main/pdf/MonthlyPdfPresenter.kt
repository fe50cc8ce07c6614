/*
 * Keeps the paging cursor for the monthly list and fetches one page per call. A refresh clears the
 * cursor first, and each response's values become the cursor for the next load-more. The callback
 * runs on the main thread.
 */
package cn.daltefen.shrd.ui.main.pdf

import android.content.Context
import app.net.ServiceFactory
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.bratetia.http.subscriber.SimpleDisposableSubscriber
import cn.daltefen.shrd.body.MonthlyPdfBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MonthlyPdfPresenter(private val context: Context) {

    /**
     * Cursor state: reset by a refresh and replaced by each non-null response.
     */
    private var pageNum: Int = 1
    private var startTime: Long = 0L
    private var filterIdArray: ArrayList<String> = ArrayList()
    private var loadedCount: Int = 0

    /**
     * Runs in doOnNext, before observeOn and before onNext updates pageNum, so pageNum still holds
     * the requested page; only page 1 gets its first row selected and the other rows cleared.
     */
    private fun selectFirstItem(body: PageBody<MonthlyPdfBody>?) {
        if (pageNum == 1 && body != null) {
            body.list?.forEachIndexed { index, item ->
                item.selected = index == 0
            }
        }
    }

    fun requestPage(
        isRefresh: Boolean,
        method: (more: Boolean, isRefresh: Boolean, list: ArrayList<MonthlyPdfBody>) -> Unit
    ) {
        if (isRefresh) {
            pageNum = 1
            startTime = 0L
            filterIdArray = arrayListOf()
            loadedCount = 0
        }
        val requestBody =
            JsonRequestBodyFactory.Builder()
                .put("filterIdArray", filterIdArray)
                .put(
                    "pageNum", pageNum
                )
                .run {
                    // startTime is sent only after the first page. For example, a refresh sends
                    // pageNum 1 with an empty filterIdArray; if that reply carries nextPageNum 2
                    // and a startTime, the next load-more sends pageNum 2, that startTime and the
                    // returned ids.
                    if (pageNum != 1) {
                        put("startTime", startTime)
                    } else {
                        this
                    }
                }
                .build()

        ServiceFactory.getInstance().create(PaperService::class.java)
            .monthlyMagazine(requestBody)
            .map(SimpleMapping())
            .doOnNext {
                selectFirstItem(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleDisposableSubscriber<PageBody<MonthlyPdfBody>?>() {
                override fun onNext(t: PageBody<MonthlyPdfBody>?) {
                    super.onNext(t)
                    // A null body leaves the cursor unchanged and skips the callback, so the
                    // activity's refresh layout is not finished for that request.
                    if (t != null) {
                        pageNum = t.nextPageNum
                        filterIdArray =
                            t.filterIdArray ?: filterIdArray
                        startTime = t.startTime
                        val hasNext = t.hasNext
                        val list: ArrayList<MonthlyPdfBody> = t.list ?: Lists.newArrayList()
                        method(hasNext, isRefresh, list)
                    }
                }
            })
    }
}
