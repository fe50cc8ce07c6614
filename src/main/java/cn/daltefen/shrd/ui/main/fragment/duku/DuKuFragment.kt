/*
 * Shows a single, non-paged list of cards, loaded on the first lazy load and again on every
 * pull-down refresh; pull-up does nothing. DukuPresenter delivers either the full card list or
 * null on failure. onListLoaded then finishes the refresh indicator and replaces every item.
 * refreshByKey scrolls to the top and starts an automatic refresh, which reaches loadData through
 * the same refresh listener.
 */
package cn.daltefen.shrd.ui.main.fragment.duku

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.FragmentDuKuBinding
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.log.AppLogger

/**
 * 读库
 */
class DuKuFragment : LazyXCompatFragment<FragmentDuKuBinding>(), RefreshListener {

    /**
     * Uses requireContext, so its first use, in loadData, must happen while the fragment is
     * attached.
     */
    private val presenter: DukuPresenter by lazy { DukuPresenter(requireContext()) }

    private val adapter: NewsCardAdapter by lazy { NewsCardAdapter("DUKU") }

    override fun getBindingClass(): Class<FragmentDuKuBinding> {
        return FragmentDuKuBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_du_ku
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadData()
    }

    /**
     * key and isShow are only logged, so every call does the same scroll-to-top and refresh.
     */
    override fun refreshByKey(key: String, isShow: Boolean) {
        AppLogger.log("DuKuFragment, key:$key, isShow:$isShow")
        getBinding()?.apply {
            recyclerView.layoutManager?.smoothScrollToPosition(recyclerView, null, 0)
            // Triggers the onRefresh listener set below after a 100 ms delay, and that listener
            // reloads the data.
            refreshLayout.autoRefresh(100)
        }
    }

    override fun beforeViewCreated(view: View, bundle: Bundle?) {
        getBinding()?.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData()
                }

                // Load-more is empty because every load already returns the whole list; finishLoad
                // below always reports that there is no next page.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
        }
    }

    private fun loadData() {
        presenter.loadHomePage(onListLoaded)
    }

    private val onListLoaded: (ArrayList<CardBody>?) -> Unit = {
        AppLogger.log("doSubscribe,   list:${it?.size} ")

        getBinding()?.apply {
            // null is a failed load: the shown list stays, and an empty page shows the error state.
            if (it == null) {
                RefreshHelper.finishLoadFailed(refreshLayout)
                if (adapter.isListEmpty()) {
                    stateSwitchLayout.q(2)
                }
                return@apply
            }
            if (!stateSwitchLayout.g()) {
                stateSwitchLayout.q(4)
            }
            RefreshHelper.finishLoad(refreshLayout, false)
            // Each successful load replaces the whole list instead of appending to it.
            adapter.replaceItems(false, it)
        }
    }

    companion object Factory {
        fun newInstance(): DuKuFragment {
            return DuKuFragment()
        }
    }
}
