/*
 * Shows a refreshable, pageable list for the sign type passed to newInstance, with SignHelper
 * fetching pages and SignAdapter rendering them. The type comes from the arguments in onAttach and
 * defaults to MEETING_SING. It must be set before the lazy adapter and helper are first touched.
 * The first lazy load, pull-to-refresh, load-more, the state layout clicks and refreshByKey all
 * end in fetchData, which hands isRefresh and the two callbacks to helper.fetch. The key given to
 * refreshByKey is only logged; it never reaches a request.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import log.Logger
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentSignBinding
import cn.daltefen.shrd.ui.main.RefreshListener as Refreshable
import cn.daltefen.shrd.ui.main.fragment.stmine.adapter.SignAdapter
import cn.daltefen.shrd.widget.WaterMarkHelper
import com.google.common.collect.Lists
import common.AppContext
import app.toast.ToastUtils
import dimen.DimenUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class SignFragment : LazyXCompatFragment<FragmentSignBinding>(), Refreshable {
    companion object {
        fun newInstance(sign: String): SignFragment = SignFragment().apply {
            arguments = Bundle().apply {
                putString("key_object_type", sign)
            }
        }
    }

    private val adapter by lazy { SignAdapter(objectType) }
    /**
     * Built lazily because requireContext() needs the fragment attached and objectType is only set
     * in onAttach.
     */
    private val helper by lazy { SignHelper(lifecycleScope, requireContext(), objectType) }

    private var objectType: String = ""

    /**
     * Whether to call setNewData or addData follows isRefresh, not hasNext; hasNext is passed on
     * to the adapter and to finishSuccess. A null list is treated as an empty one. Example: with
     * 20 items shown, a load-more returning null goes to addData with an empty list. With nothing
     * shown, it goes to l().
     */
    private val listCallback = { hasNext: Boolean, isRefresh: Boolean, list: ArrayList<Any>? ->
        Logger.e("doSubscribe, hasNext:$hasNext, isRefresh:$isRefresh, list:${list?.size} ")
        withBV {
            // A null list on an empty adapter also takes this branch.
            if (list.isNullOrEmpty() && adapter.itemCount <= 0) {
                stateSwitchLayout.l()
            } else {
                stateSwitchLayout.k()
                if (isRefresh) adapter.setNewData(hasNext, list ?: Lists.newArrayList<Any>())
                else adapter.addData(hasNext, list ?: Lists.newArrayList<Any>())
            }
            // Runs after the adapter update, whichever branch was taken.
            WaterMarkHelper.finishSuccess(smartRefreshLayout, hasNext)
        }
        Unit
    }

    /**
     * If the exception is a service error, its own message is shown; otherwise a fixed string
     * resource is shown. stateSwitchLayout.n() is called only when the adapter is empty, so items
     * from earlier pages stay visible after a failed load-more.
     */
    private val errorCallback = { e: ApiException ->
        ToastUtils.show(if (e.isService) e.message else AppContext.get().getString(R.string.y1))
        WaterMarkHelper.finishError(withBV { smartRefreshLayout })
        if (adapter.itemCount <= 0) withBV { stateSwitchLayout.n() }
        Unit
    }


    private fun fetchData(isRefresh: Boolean) {
        if (isRefresh && withBV { !stateSwitchLayout.g() } == true) {
            withBV { stateSwitchLayout.m() }
        }
        // The helper owns paging; this fragment only passes isRefresh and reacts through the two
        // callbacks.
        helper.fetch(isRefresh, listCallback, errorCallback)
    }

    override fun getLayoutId(): Int = R.layout.d2

    override fun getBindingClass(): Class<*> = FragmentSignBinding::class.java

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        withBV {
            // 初始化线性布局管理器，垂直方向
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The thickness and both 15dp values are converted from dp to pixels for the current
            // display before reaching LinearDecoration.
            val decoration = LinearDecoration(
                DimenUtils.dpToPx(0.5f, requireContext()).toFloat(),
                ResourcesCompat.getColor(resources, R.color.k, null),
                false,
                DimenUtils.dpToPx(15f, requireContext()),
                DimenUtils.dpToPx(15f, requireContext())
            )
            recyclerView.addItemDecoration(decoration)
            recyclerView.adapter = adapter
            stateSwitchLayout.setEmptyClickListener {
                fetchData(true)
            }
            stateSwitchLayout.setErrorClickListener {
                // An error click refreshes only if nothing is listed; otherwise it requests with
                // isRefresh false, keeping the items already shown.
                fetchData(adapter.itemCount <= 0)
            }
            smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    fetchData(false)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    fetchData(true)
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument falls back to MEETING_SING, so helper.fetch always gets a non-empty
        // type.
        objectType = arguments?.getString("key_object_type") ?: "MEETING_SING"
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        fetchData(true)
    }

    /**
     * Neither key nor logo affects the request; both are only logged.
     */
    override fun refreshByKey(key: String, logo: Boolean) {
        Logger.e("SignFragment, key:$key, logo:$logo")
        withBV {
            // 如果已经在刷新，则不再刷新
            if (smartRefreshLayout.isRefreshing() || smartRefreshLayout.isLoading()) return@withBV
            recyclerView.layoutManager?.smoothScrollToPosition(recyclerView, null, 0)
            // autoRefresh fires onRefresh after 100 ms, which calls fetchData(true).
            smartRefreshLayout.autoRefresh(100)
        }
    }
}
