/*
 * Pages through the card feed for one column and keeps a paging cursor between calls, so each
 * request continues where the last response ended. load resets the cursor on refresh and sends the
 * request either to the index page or to the per-node feed. Both paths send filterIdArray, pageNum
 * and contentCount, add startTime after page 1, and copy nextPageNum, filterIdArray and startTime
 * back from the response. Cards whose mode is not in AudioNotificationManager.cacheableCardModes
 * are removed before delivery, and a page that ends up empty while hasNext is true triggers the
 * next request at once.
 */
package cn.daltefen.shrd.ui.main.fragment.home

import android.content.Context
import app.font.AudioNotificationManager
import app.net.ServiceFactory
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.IndexBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NodePageLoader(
        private val context: Context,

        private val node: NodeBody?
) {

    companion object {

        /**
         * Removes items in place through the iterator, so the caller's PageBody loses those cards;
         * a null body or a null list does nothing.
         */
        fun removeUncachedCards(body: PageBody<CardBody>?) {
            body?.list?.apply {
                // 去除缓存的数据中不属于离线缓存范围之内的卡片类型
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (!AudioNotificationManager.cacheableCardModes().contains(item.cardMode)) iterator.remove()
                }
            }
        }

    }

    /**
     * A null node sends nodeId 0, and index pages are also cached under 0.
     */
    private val nodeId = node?.nodeId ?: 0L

    /**
     * Both request paths share this cursor, and only onNext updates it, so calls must be
     * sequential: a second load issued before the first response arrives sends the same cursor.
     */
    private var filterIdArray = arrayListOf<String>()
    private var startTime = 0L
    private var pageNum = 1
    private var contentCount = 0

    fun load(
            index: Int,
            useIndexPage: Boolean,
            isRefresh: Boolean,
            method: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit,
            throwableMethod: (ApiException) -> Unit,
    ) {
        // A refresh restarts at page 1 with no startTime, an empty filter list and a zero count.
        if (isRefresh) {
            pageNum = 1
            startTime = 0
            filterIdArray = arrayListOf()
            contentCount = 0
        }
        // Only the index page caches its response.
        if (index == 0 && useIndexPage) {
            loadIndexPage(isRefresh, method, throwableMethod)
            return
        }
        // Any index other than 0, or index 0 without useIndexPage, goes to the per-node feed.
        this.loadNodeNewsPage(isRefresh, method, throwableMethod)
    }

    private  fun loadNodeNewsPage(
            isRefresh: Boolean,
            method: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit,
            throwableMethod: (ApiException) -> Unit,
    ) {
        // startTime is omitted on page 1 even when it is non-zero; on page 3 it carries the value
        // from the previous response.
        val body = JsonRequestBodyFactory.Builder()
                .put("filterIdArray", filterIdArray)
                .put("pageNum", pageNum)
                .put("nodeId", nodeId)
                .put("contentCount", contentCount)
                .apply { if (pageNum != 1) put("startTime", startTime) }
                .build()
        ServiceFactory.getInstance().create(PaperService::class.java)
                .nodeNewsPage(body)
                .map(SimpleMapping())
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                        AndroidSchedulers.mainThread(),
                    )
                    .subscribe(object :
                            SimpleObserverSubscriber<IndexBody?>() {
                        override fun onNext(t: IndexBody?) {
                            super.onNext(t)
                            if (t != null) {
                                // A missing field keeps its old value. For example, nextPageNum 3
                                // with 10 cards after contentCount 20 leaves pageNum at 3 and
                                // contentCount at 30.
                                pageNum = t.pageInfo?.nextPageNum ?: pageNum
                                filterIdArray = t.pageInfo?.filterIdArray ?: filterIdArray
                                startTime = t.pageInfo?.startTime ?: startTime
                                // The count is taken before removeUncachedCards, so filtered-out
                                // cards still count toward what the server has sent.
                                contentCount += t.pageInfo?.list?.size ?: 0

                                removeUncachedCards(t.pageInfo)

                                // A null t or a null pageInfo ends the request with no callback.
                                t.pageInfo?.let { pageInfo ->
                                    // 过滤后本页为空但还有下一页时继续加载
                                    if (pageInfo.list.isNullOrEmpty() && pageInfo.hasNext) {
                                        // The follow-up request passes on the same isRefresh, so
                                        // the callback reports the original refresh flag even
                                        // after several empty pages are skipped.
                                        loadNodeNewsPage(isRefresh, method, throwableMethod)
                                    } else {
                                            method(
                                                    pageInfo.hasNext,
                                                    isRefresh,
                                                    pageInfo.list,
                                                    t.nodeInfo
                                            )
                                    }
                                }
                            }
                        }

                        // The cursor is not changed on error, so a retry asks for the same page
                        // again.
                        override fun onException(exception: ApiException) {
                            super.onException(exception)
                            throwableMethod(exception)
                        }
                    })

    }

    private fun loadIndexPage(
            isRefresh: Boolean,
            method: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit,
            throwableMethod: (ApiException) -> Unit,
    ) {
        // Captured when the request is built, so the cache key is the page this request asked for.
        val requestPageNum = pageNum
        val body = JsonRequestBodyFactory.Builder()
                .put("filterIdArray", filterIdArray)
                .put("pageNum", pageNum)
                .put("contentCount", contentCount)
                .apply { if (pageNum != 1) put("startTime", startTime) }
                .build()
        // No nodeId is sent in this body; nodeId only serves as the cache key.
        ServiceFactory.getInstance().create(PaperService::class.java)
                .indexPage(body)
                .map(SimpleMapping())
                .doOnNext { cacheIndexPage(requestPageNum, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                        AndroidSchedulers.mainThread(),
                    )
                    .subscribe(object :
                            SimpleObserverSubscriber<IndexBody?>() {
                        override fun onNext(t: IndexBody?) {
                            super.onNext(t)
                            if (t != null) {
                                pageNum = t.pageInfo?.nextPageNum ?: pageNum
                                filterIdArray = t.pageInfo?.filterIdArray ?: filterIdArray
                                startTime = t.pageInfo?.startTime ?: startTime
                                contentCount += t.pageInfo?.list?.size ?: 0

                                removeUncachedCards(t.pageInfo)

                                t.pageInfo?.let { pageInfo ->
                                    // 过滤后本页为空但还有下一页时继续加载
                                    if (pageInfo.list.isNullOrEmpty() && pageInfo.hasNext) {
                                        // Each follow-up request captures its own pageNum, so
                                        // every skipped page is cached under its own number.
                                        loadIndexPage(isRefresh, method, throwableMethod)
                                    } else {

                                            method(
                                                    pageInfo.hasNext,
                                                    isRefresh,
                                                    pageInfo.list,
                                                    t.nodeInfo
                                            )
                                    }
                                }
                            }
                        }

                        override fun onException(exception: ApiException) {
                            super.onException(exception)
                            throwableMethod(exception)
                        }
                    })
    }

    private fun cacheIndexPage(pageNum: Int, body: IndexBody?) {
        HomeCache.INSTANCE.saveListNodeCache(nodeId, pageNum, body)
    }

}
