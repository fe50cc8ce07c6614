/*
 * Shows a refreshable, pageable list for the object type passed to newInstance, fetching pages
 * through MyPerformDutiesHelper and rendering them with MyPerformDutiesAdapter. The type is read
 * from the arguments in onAttach. The adapter and helper are lazy, so they see that type when
 * first used. Pull-to-refresh, load-more, the state layout's click listeners, the first lazy load
 * and refreshByKey all go through fetchData. fetchData picks a helper method by type and passes it
 * one of two success callbacks plus a shared error callback. MOTION and SUGGESTION requests carry
 * currentKey, which refreshByKey sets; the other two types ignore it.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import log.Logger
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentMyPerformDutiesBinding
import cn.daltefen.shrd.ui.main.RefreshListener as Refreshable
import cn.daltefen.shrd.widget.WaterMarkHelper
import common.AppContext
import app.toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyPerformDutiesFragment : LazyXCompatFragment<FragmentMyPerformDutiesBinding>(), Refreshable {
    companion object {
        /**
         * @param key "MOTION"、"SUGGESTION"、"STATEMENT" 或 "NEWS_ARTICLES"
         */
        fun newInstance(key: String): MyPerformDutiesFragment =
            MyPerformDutiesFragment().apply {
                arguments = Bundle().apply {
                    // onAttach reads this key back. If the argument is absent, objectType stays
                    // empty, which matches no branch in fetchData, so no helper request is made.
                    putString("key_object_type", key)
                }
            }
    }

    /**
     * Invoked with the extra list of a MOTION or SUGGESTION result, and only when that result's
     * hasNext is true. Each one is invoked only for its own objectType.
     */
    var motionCallback: ((ArrayList<Any>) -> Unit)? = null
    var suggestionCallback: ((ArrayList<Any>) -> Unit)? = null
    /**
     * Lazy so that objectType, set in onAttach, is read when the adapter is first needed rather
     * than at construction, when it is still empty.
     */
    private val adapter by lazy { MyPerformDutiesAdapter(objectType) }
    /**
     * Also lazy because requireContext() fails before the fragment is attached.
     */
    private val helper by lazy { MyPerformDutiesHelper(requireContext(), objectType) }

    // 如果objectType 是 [MOTION] 或 [SUGGESTION]，请求时使用 currentKey
    // 如果objectType 是 [STATEMENT]，不使用 currentKey
    private var objectType: String = ""
    /**
     * Empty until refreshByKey supplies a key, so MOTION or SUGGESTION requests made by onLazyLoad
     * before then send an empty key.
     */
    private var currentKey: String = ""
    /**
     * Success handler for MOTION and SUGGESTION. The extra list goes to the matching external
     * callback, while data fills the adapter.
     */
    private val listCallback =
        { hasNext: Boolean, motionOrSuggestionList: ArrayList<Any>, data: ArrayList<Any>, isHaltTelegraph: Boolean ->
            withBV {
                WaterMarkHelper.finishSuccess(smartRefreshLayout, isHaltTelegraph)
                val list = motionOrSuggestionList
                if (hasNext) {
                    if (objectType == "MOTION") motionCallback?.invoke(list)
                    else if (objectType == "SUGGESTION") suggestionCallback?.invoke(
                        list
                    )
                }
                WaterMarkHelper.finishSuccess(smartRefreshLayout, isHaltTelegraph)

                // Example: if the adapter holds 10 items, hasNext is false and 5 items arrive,
                // appendItems runs. The same call with hasNext true goes to replaceItems with the
                // 5. An empty adapter always goes to replaceItems. Empty data with a non-empty
                // adapter still takes the else branch.
                if (adapter.itemCount <= 0 && data.isEmpty()) {
                    // 显示空状态
                    stateSwitchLayout.l()
                } else {
                    // 显示正常状态
                    stateSwitchLayout.k()
                    if (adapter.itemCount > 0 && !hasNext) adapter.appendItems(
                        data,
                        isHaltTelegraph
                    )
                    else adapter.replaceItems(data, isHaltTelegraph)
                }
            }
            Unit
        }

    /**
     * Success handler for STATEMENT and NEWS_ARTICLES. It uses the same adapter rule as
     * listCallback, without the extra list.
     */
    private val pageCallback =
        { hasNext: Boolean, data: ArrayList<Any>, isHaltTelegraph: Boolean ->
            withBV {
                WaterMarkHelper.finishSuccess(smartRefreshLayout, isHaltTelegraph)
                if (adapter.itemCount <= 0 && data.isEmpty()) {
                    // 显示空状态
                    stateSwitchLayout.l()
                } else {
                    // 显示正常状态
                    stateSwitchLayout.k()
                    if (adapter.itemCount > 0 && !hasNext) adapter.appendItems(
                        data,
                        isHaltTelegraph
                    )
                    else adapter.replaceItems(data, isHaltTelegraph)
                }
            }
            Unit
        }
    /**
     * Shared by all four types. It shows the exception's own message only for service errors and
     * otherwise a fixed string resource. stateSwitchLayout.n() is called only when the adapter is
     * empty, so a failed load-more leaves the shown items in place.
     */
    private val errorCallback = { e: ApiException ->
        ToastUtils.show(if (e.isService) e.message else AppContext.get().getString(R.string.y1))
        WaterMarkHelper.finishError(withBV { smartRefreshLayout })
        if (adapter.itemCount <= 0) withBV { stateSwitchLayout.n() }
        Unit
    }


    /**
     * isRefresh is passed straight to the helper. It is true from pull-to-refresh, the empty-state
     * click, the first lazy load and an error click on an empty list, and false from load-more.
     */
    private fun fetchData(isRefresh: Boolean) {
        if (isRefresh && withBV { !stateSwitchLayout.g() } == true) {
            withBV { stateSwitchLayout.m() }
        }
        // A type other than these four makes no request.
        when (objectType) {
            "MOTION" -> helper.fetchMotion(
                currentKey,
                isRefresh,
                listCallback,
                errorCallback
            )
            "STATEMENT" -> helper.fetchStatement(
                isRefresh,
                pageCallback,
                errorCallback
            )
            "SUGGESTION" -> helper.fetchSuggestion(
                currentKey,
                isRefresh,
                listCallback,
                errorCallback
            )
            "NEWS_ARTICLES" -> helper.fetchNewsArticles(isRefresh, pageCallback, errorCallback)
        }
    }

    override fun getLayoutId(): Int = R.layout.A1

    override fun getBindingClass(): Class<*> = FragmentMyPerformDutiesBinding::class.java

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        withBV {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    fetchData(false)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    fetchData(true)
                }
            })

            stateSwitchLayout.setEmptyClickListener {
                fetchData(true)
            }
            stateSwitchLayout.setErrorClickListener {
                // Retrying after an error refreshes only when nothing is listed. With items
                // already shown it requests with isRefresh false instead, matching how
                // errorCallback keeps those items.
                fetchData(adapter.itemCount <= 0)
            }

            recyclerView.adapter = adapter
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before dispatchViewCreated and onLazyLoad, so the lazy adapter and helper
        // are built with the real type.
        objectType = arguments?.getString("key_object_type") ?: ""
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        fetchData(true)
    }

    // 更新key并刷新，objectType 是 [MOTION] 或 [SUGGESTION] 时请求使用该key
    override fun refreshByKey(key: String, logo: Boolean) {
        Logger.e("MyPerformDutiesFragment, onRefreshListener, key:$key， logo:$logo")

        withBV {
            // The key is stored even when a refresh is already running. That in-flight request
            // keeps the old key, and the next fetchData reads the new one.
            currentKey = key
            // 如果已经在刷新，则不再刷新
            if (smartRefreshLayout.isRefreshing() || smartRefreshLayout.isLoading()) return@withBV
            recyclerView.layoutManager?.smoothScrollToPosition(recyclerView, null, 0)
            // SmartRefreshLayout's autoRefresh starts a refresh after the given delay in
            // milliseconds and fires onRefresh, which calls fetchData(true).
            smartRefreshLayout.autoRefresh(100)
        }
    }
}
