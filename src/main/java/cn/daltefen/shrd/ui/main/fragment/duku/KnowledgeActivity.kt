/*
 * Displays a vertically scrolling feed of knowledge cards with pull-to-refresh and load-more.
 * Every load goes through loadData to KnowledgePresenter.loadPage, which keeps the paging cursor,
 * and the presenter reports back through the onPageLoaded or onLoadFailed property. onPageLoaded
 * replaces the adapter contents on refresh and appends otherwise, while onLoadFailed shows the
 * error message and ends the refresh layout's loading state.
 */
package cn.daltefen.shrd.ui.main.fragment.duku

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.log.AppLogger
import app.toast.ToastUtils
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ActivityKnowledgeBinding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class KnowledgeActivity : SwipeCompatActivity<ActivityKnowledgeBinding>() {
    private val presenter by lazy { KnowledgePresenter(this) }
    private val adapter by lazy { NewsCardAdapter("KNOWLEDGE") }

    override fun getGenericClass(): Class<ActivityKnowledgeBinding> {
        return ActivityKnowledgeBinding::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.k
    }

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        // The first load passes false, yet the presenter still requests page 1 because its page
        // counter starts there, and the result is appended to the empty adapter.
        loadData(false)
        binding?.let { viewBinding ->
            viewBinding.activityDefaultHead.back.setOnClickListener {
                finish()
            }
            viewBinding.activityDefaultHead.title.text = "人大知识"
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            viewBinding.recyclerView.adapter = adapter
            viewBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Passing false keeps the page number and start time from the previous
                    // response, so the following page is fetched.
                    loadData(false)
                }
            })
        }
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.j)
            statusBarDarkFont(true)
            init()
        }
    }

    private fun loadData(isRefresh: Boolean) {
        presenter.loadPage(isRefresh, onPageLoaded, onLoadFailed)
    }

    /**
     * Held as a property so the same lambda is passed on every load; it is initialized during
     * construction, before onAfterCreated triggers the first load.
     */
    private val onPageLoaded: (Boolean, Boolean, ArrayList<CardBody>?) -> Unit = { hasNext, isRefresh, list ->
        AppLogger.log("hasNext:$hasNext, isRefresh:$isRefresh, list:${list?.size}")
        binding?.let { viewBinding ->
            viewBinding.stateSwitchLayout.k()
            RefreshHelper.finishLoad(viewBinding.smartRefreshLayout, hasNext)
        }
        if (isRefresh) {
            adapter.replaceItems(hasNext, list)
        } else {
            adapter.appendItems(hasNext, list)
        }
    }
    private val onLoadFailed: (ApiException) -> Unit = {
        ToastUtils.show(it.message)
        RefreshHelper.finishLoadFailed(binding?.smartRefreshLayout)
        if (adapter.itemCount == 0) {
            // Only when no cards are shown, so a failed load-more leaves the existing cards in
            // place.
            binding?.stateSwitchLayout?.q(2)
        }
    }
}
