package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context

/**
 * Loads the pages of one duties list for MyPerformDutiesFragment (a WorkNoticeDataSource of the
 * list's type, which keeps the paging), and hands each page on as the fragment's callbacks take
 * it: (isRefresh, [terms,] items, hasNext).
 */
class MyPerformDutiesHelper(context: Context, type: String) {

    private val source = WorkNoticeDataSource(context, type)

    fun fetchMotion(
        term: String,
        isRefresh: Boolean,
        method: (Boolean, ArrayList<Any>, ArrayList<Any>, Boolean) -> Unit,
        failedMethod: OnWorkNoticeFailure
    ) = source.loadMyMotion(term, isRefresh, { refresh, terms, list, hasNext ->
        method(refresh, ArrayList<Any>(terms), ArrayList<Any>(list), hasNext)
    }, failedMethod)

    fun fetchSuggestion(
        term: String,
        isRefresh: Boolean,
        method: (Boolean, ArrayList<Any>, ArrayList<Any>, Boolean) -> Unit,
        failedMethod: OnWorkNoticeFailure
    ) = source.loadMySuggestion(term, isRefresh, { refresh, terms, list, hasNext ->
        method(refresh, ArrayList<Any>(terms), ArrayList<Any>(list), hasNext)
    }, failedMethod)

    fun fetchStatement(
        isRefresh: Boolean,
        method: (Boolean, ArrayList<Any>, Boolean) -> Unit,
        failedMethod: OnWorkNoticeFailure
    ) = source.loadReviewSpeech(isRefresh, { refresh, list, hasNext ->
        method(refresh, ArrayList<Any>(list), hasNext)
    }, failedMethod)

    fun fetchNewsArticles(
        isRefresh: Boolean,
        method: (Boolean, ArrayList<Any>, Boolean) -> Unit,
        failedMethod: OnWorkNoticeFailure
    ) = source.loadDaibiaoNews(isRefresh, { refresh, list, hasNext ->
        method(refresh, ArrayList<Any>(list), hasNext)
    }, failedMethod)
}
