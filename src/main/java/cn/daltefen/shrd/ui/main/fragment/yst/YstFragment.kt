/*
 * Shows a paged card list with pull-to-refresh and load-more, fetching pages through YstPresenter.
 * The first lazy load and each load-more call loadPage(false), while a pull or refreshByKey calls
 * loadPage(true). Every result comes back through listCallback, which ends the refresh layout's
 * loading and then replaces or appends the adapter's items.
 */
package cn.daltefen.shrd.ui.main.fragment.yst

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.FragmentYstBinding
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.log.AppLogger

class YstFragment : LazyXCompatFragment<FragmentYstBinding>(), RefreshListener {

    companion object {
        fun create(): YstFragment = YstFragment()
    }

    /**
     * Created lazily, so requireContext() runs only after attach; the single presenter keeps the
     * paging cursor between loads.
     */
    private val presenter: YstPresenter by lazy { YstPresenter(requireContext()) }
    private val adapter: NewsCardAdapter by lazy { NewsCardAdapter("YST") }

    //LazyXCompatFragment
    override fun getLayoutId(): Int {
        return R.layout.fragment_yst
    }

    //LazyXCompatFragment
    override fun getBindingClass(): Class<*> {
        return FragmentYstBinding::class.java
    }

    //LazyXCompatFragment
    override fun onLazyLoad() {
        super.onLazyLoad()
        // The first load goes in as a load-more: the presenter still starts at page 1, and
        // appending to the empty adapter fills it.
        loadPage(false)
    }

    //RefreshListener
    override fun refreshByKey(key: String, isShow: Boolean) {
        AppLogger.log("DuKuFragment, key:$key, isShow:$isShow")
        getBinding()?.let {
            // Scrolls to the top, then autoRefresh fires onRefresh after 100 ms, which leads to
            // loadPage(true).
            it.recyclerView.layoutManager?.smoothScrollToPosition(it.recyclerView, null, 0)
            it.refreshLayout.autoRefresh(100)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        getBinding()?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
        getBinding()?.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadPage(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadPage(false)
            }
        })
    }

    private val listCallback =
        { hasNext: Boolean, isRefresh: Boolean, list: ArrayList<CardBody>? ->
            AppLogger.log("doSubscribe, hasNext:$hasNext, isRefresh:$isRefresh, list:${list?.size} ")
            getBinding()?.let {
                // Switches state only while content isn't shown yet; later results leave the
                // layout as is.
                if (!it.stateSwitchLayout.isContentState()) {
                    it.stateSwitchLayout.switchState(4)
                }
                // Runs for every result, including the presenter's error callback, so loading ends
                // either way.
                RefreshHelper.finishLoad(it.refreshLayout, hasNext)
            }
            if (isRefresh) {
                adapter.replaceItems(hasNext, list)
            } else {
                adapter.appendItems(hasNext, list)
            }
        }


    private fun loadPage(isRefresh: Boolean) {
        presenter.load(isRefresh, listCallback)
    }
}
