/*
 * Loads paged lists of four kinds of content from PaperService and hands each page to
 * caller-supplied callbacks. Every loader follows the same path: it resets the cursor on refresh,
 * builds a JSON body from the cursor, runs the request on the IO scheduler and observes it on the
 * main thread. On success it copies the server's next page number and start time back into the
 * cursor before invoking the callback. The one cursor (pageNum, startTime) is shared by all four
 * loaders, so a response to any of them sets the page that the next call of any loader requests.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context
import api.ApiClient
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.MotionBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.body.PerformDutiesChoiceBody
import cn.daltefen.shrd.body.SearchBody
import cn.daltefen.shrd.body.StatementBody
import cn.daltefen.shrd.body.SuggestionBody
import cn.daltefen.shrd.network.PaperService
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Success callback; isRefresh is echoed back so the caller can tell a first page from an appended
 * one, and hasNext is false whenever the response carried no page.
 */
typealias OnWorkNoticeSuccess<T> = (isRefresh: Boolean, list: ArrayList<T>, hasNext: Boolean) -> Unit
/**
 * Like OnWorkNoticeSuccess but also passes the term list from the response, which is delivered
 * even when the page itself is missing.
 */
typealias OnWorkNoticeTermSuccess<T> = (isRefresh: Boolean, termList: ArrayList<*>, list: ArrayList<T>, hasNext: Boolean) -> Unit
/**
 * Called only from the observer's onException, after the subscriber's own handling, and the cursor
 * is left as it was.
 */
typealias OnWorkNoticeFailure = (throwable: ApiException) -> Unit

class WorkNoticeDataSource(private val requireContext: Context, private val type: String) {
    /**
     * Never incremented locally; after each non-null response it becomes the server's nextPageNum,
     * and only resetPaging puts it back to 1.
     */
    private var pageNum: Int = 1
    /**
     * Stays 0 until a response arrives; only loadDaibiaoNews sends it, and only for pages after
     * the first.
     */
    private var startTime: Long = 0

    /**
     * Lets the loadDaibiaoNews chain pass the inner pageInfo straight to an observer typed on
     * PageBody.
     */
    private fun SearchBody.extractPageInfo() = this.pageInfo

    /**
     * A load-more call skips the reset and continues from the cursor stored by the last successful
     * response.
     */
    private fun resetPaging(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
            startTime = 0
        }
    }

    fun loadDaibiaoNews(
        isRefresh: Boolean,
        method: OnWorkNoticeSuccess<CardBody>,
        failedMethod: OnWorkNoticeFailure,
    ) {
        // The reset must run before the body is built so that a refresh sends pageNum 1. Example:
        // a refresh sends pageNum=1 with no startTime; a reply with nextPageNum 2 and startTime T
        // makes the next load-more send pageNum=2 and startTime=T.
        resetPaging(isRefresh)
        val body = JsonRequestBodyFactory.Builder()
            .put("pageNum", pageNum)
            .put("type", 5)
            .apply {
                // Only later pages are anchored to the start time of the first page
                if (pageNum != 1) {
                    put("startTime", startTime)
                }
            }
            .build()
        // Because of observeOn(mainThread), onNext and onException run on the main thread, so the
        // callbacks can update views directly.
        val observable = ApiClient.instance().create(PaperService::class.java).getDaibiaoNews(body)
            .map(SimpleMapping())
            .map { it.extractPageInfo() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object :
            SimpleNetObserverSubscriber<PageBody<CardBody>?>(requireContext) {
            // A null page produces an empty list with hasNext false and leaves the cursor
            // unchanged.
            override fun onNext(resource: PageBody<CardBody>?) {
                super.onNext(resource)
                if (resource != null) {
                    pageNum = resource.nextPageNum
                    startTime = resource.startTime
                    method(
                        isRefresh,
                        resource.list ?: Lists.newArrayList(),
                        resource.hasNext
                    )
                } else {
                    method(
                        isRefresh,
                        Lists.newArrayList(),
                        false
                    )
                }
            }

            // The cursor is not touched here, so calling again with isRefresh false asks for the
            // same page again.
            override fun onException(throwable: ApiException) {
                super.onException(throwable)
                failedMethod(throwable)
            }
        }
        observable.subscribe(observer)
    }

    /**
     * A blank term is left out of the body entirely. This request sends no startTime, although the
     * response still updates it.
     */
    fun loadMyMotion(
        term: String,
        isRefresh: Boolean,
        method: OnWorkNoticeTermSuccess<MotionBody>,
        failedMethod: OnWorkNoticeFailure,
    ) {
        resetPaging(isRefresh)
        val body = JsonRequestBodyFactory.Builder()
            .put("pageNum", pageNum)
            .apply {
                if (term.isNotBlank()) {
                    put("term", term)
                }
            }
            .build()
        val observable = ApiClient.instance().create(PaperService::class.java).getMyMotion(body)
            .map(SimpleMapping())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object :
            SimpleNetObserverSubscriber<PerformDutiesChoiceBody<MotionBody>?>(requireContext) {
            override fun onNext(resource: PerformDutiesChoiceBody<MotionBody>?) {
                super.onNext(resource)
                // A full update needs both the wrapper and its pageInfo; without pageInfo any term
                // list is still passed on, with an empty item list and hasNext false.
                val pageInfo = resource?.pageInfo
                if (resource != null && pageInfo != null) {
                    pageNum = pageInfo.nextPageNum
                    startTime = pageInfo.startTime
                    method(
                        isRefresh,
                        resource.termList ?: Lists.newArrayList<Any>(),
                        pageInfo.list ?: Lists.newArrayList(),
                        pageInfo.hasNext
                    )
                } else {
                    method(
                        isRefresh,
                        resource?.termList ?: Lists.newArrayList<Any>(),
                        Lists.newArrayList(),
                        false
                    )
                }
            }

            override fun onException(throwable: ApiException) {
                super.onException(throwable)
                failedMethod(throwable)
            }
        }
        observable.subscribe(observer)
    }

    /**
     * Only pageNum goes into the body; the stored startTime is updated from the response but this
     * method never sends it.
     */
    fun loadReviewSpeech(
        isRefresh: Boolean,
        method: OnWorkNoticeSuccess<StatementBody>,
        failedMethod: OnWorkNoticeFailure,
    ) {
        resetPaging(isRefresh)
        val body = JsonRequestBodyFactory.Builder()
            .put("pageNum", pageNum)
            .build()
        val observable = ApiClient.instance().create(PaperService::class.java).listReviewSpeech(body)
            .map(SimpleMapping())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object :
            SimpleNetObserverSubscriber<PageBody<StatementBody>?>(requireContext) {
            override fun onNext(resource: PageBody<StatementBody>?) {
                super.onNext(resource)
                if (resource != null) {
                    pageNum = resource.nextPageNum
                    startTime = resource.startTime
                    method(
                        isRefresh,
                        resource.list ?: Lists.newArrayList(),
                        resource.hasNext
                    )
                } else {
                    method(
                        isRefresh,
                        Lists.newArrayList(),
                        false
                    )
                }
            }

            override fun onException(throwable: ApiException) {
                super.onException(throwable)
                failedMethod(throwable)
            }
        }
        observable.subscribe(observer)
    }

    /**
     * Mirrors loadMyMotion, including the blank-term rule and the fallback when pageInfo is
     * missing, but calls getMySuggestion.
     */
    fun loadMySuggestion(
        term: String,
        isRefresh: Boolean,
        method: OnWorkNoticeTermSuccess<SuggestionBody>,
        failedMethod: OnWorkNoticeFailure,
    ) {
        resetPaging(isRefresh)
        val body = JsonRequestBodyFactory.Builder()
            .put("pageNum", pageNum)
            .apply {
                if (term.isNotBlank()) {
                    put("term", term)
                }
            }
            .build()
        val observable = ApiClient.instance().create(PaperService::class.java).getMySuggestion(body)
            .map(SimpleMapping())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = object :
            SimpleNetObserverSubscriber<PerformDutiesChoiceBody<SuggestionBody>?>(requireContext) {
            override fun onNext(resource: PerformDutiesChoiceBody<SuggestionBody>?) {
                super.onNext(resource)
                val pageInfo = resource?.pageInfo
                // Same rule as in loadMyMotion: the cursor moves only when both the wrapper and
                // pageInfo are present.
                if (resource != null && pageInfo != null) {
                    pageNum = pageInfo.nextPageNum
                    startTime = pageInfo.startTime
                    method(
                        isRefresh,
                        resource.termList ?: Lists.newArrayList<Any>(),
                        pageInfo.list ?: Lists.newArrayList(),
                        pageInfo.hasNext
                    )
                } else {
                    method(
                        isRefresh,
                        resource?.termList ?: Lists.newArrayList<Any>(),
                        Lists.newArrayList(),
                        false
                    )
                }
            }

            override fun onException(throwable: ApiException) {
                super.onException(throwable)
                failedMethod(throwable)
            }
        }
        observable.subscribe(observer)
    }

}
