/*
 * Lists draft regulations in a paged RecyclerView with pull-to-refresh and load-more, backed by
 * DraftRegulationController. The first page is loaded on creation and its states go to the state
 * switch layout; later pull-to-refresh loads report errors as toasts instead. Load-more requests
 * the controller's next page and appends it. After each finished request, the controller's hasNext
 * decides whether load-more stays enabled, and both retry listeners simply reload the first page.
 */
package cn.daltefen.shrd.ui.post.citizens

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import cn.bratetia.recyclerview.adapter.decoration.LinearDecoration
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityDraftRegulationBinding
import cn.daltefen.shrd.ui.post.citizens.adpater.DraftRegulationAdapter
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import screen.ScreenUtils
import app.toast.ToastUtils

class DraftRegulationActivity : SwipeCompatActivity<ActivityDraftRegulationBinding>() {
    override fun getLayoutResId(): Int
        = R.layout.activity_draft_regulation

    override fun getGenericClass(): Class<ActivityDraftRegulationBinding>
        = ActivityDraftRegulationBinding::class.java

    val controller by lazy { DraftRegulationController(lifecycle) }
    val mAdapter = DraftRegulationAdapter()

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        initView()
        loadData(false)
    }

    private fun initView() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(binding!!.includedToolbar.clTopBar)
            init()
        }
        binding!!.includedToolbar.tvTitle.text = "法规草案征求意见"
        binding!!.includedToolbar.ivBack.setOnClickListener { onBackClick(it) }
        setupStateLayout()
        setupRefresh()
        setupRecyclerView()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun setupStateLayout() {
        binding!!.stateSwitchLayout.run {
            setErrorClickListener(::onErrorRetry)
            setSvrMsgClickListener(::onSvrMsgRetry)
            h(true) { onStateClose(it) }
        }
    }

    private fun onErrorRetry(view: View) {
        loadData(false)
    }

    private fun onSvrMsgRetry(view: View) {
        loadData(false)
    }

    private fun onStateClose(view: View) {
        finish()
    }

    private fun setupRefresh() {
        binding!!.refreshLayout.run {
            setOnRefreshListener(::onRefresh)
            setOnLoadMoreListener(::onLoadMore)
            setEnableAutoLoadMore(true)
            setReboundInterpolator(DecelerateInterpolator())
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        loadData(true)
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadNextPage()
    }

    /**
     * Ends whichever indicator was active; a load-more with no exception is marked successful, and
     * hasNext then decides whether further load-more is allowed, so a page reporting hasNext false
     * disables it.
     */
    private fun finishLoading(refresh: Boolean, hasNext: Boolean, thr: Throwable?) {
        if (refresh) binding!!.refreshLayout.finishRefresh() else binding!!.refreshLayout.finishLoadMore(thr == null)
        binding!!.refreshLayout.setEnableLoadMore(hasNext)
    }

    private fun setupRecyclerView() {
        binding!!.recyclerView.run {
            layoutManager =
                FocusForbidLinearLayoutManager(this@DraftRegulationActivity)
            itemAnimator =
                DefaultItemAnimator().apply {
                    // Zero change duration and no change animations make item rebinds apply
                    // immediately, without animating.
                    changeDuration = 0
                    supportsChangeAnimations = false
                }
            addItemDecoration(LinearDecoration(ScreenUtils.dpToPx(10.0f, this@DraftRegulationActivity)))
            adapter = mAdapter
        }
    }

    /**
     * When refresh is false (initial load or a retry), every state code, including 1, is passed to
     * the state layout and error messages become its server-message content; when refresh is true,
     * errors only raise a toast.
     */
    private fun loadData(refresh: Boolean) {
        // Any state other than 1 means the request has ended, so the refresh indicator is closed;
        // hasNext is read after the controller has stored the new page.
        controller.loadFirstPage(
            success = {
                mAdapter.replaceItems(it.list, it.hasNext)
            }, switchState = { state, thr ->
                if (state != 1) finishLoading(true, controller.hasNext, thr)
                if (refresh) {
                    if (thr != null) ToastUtils.showToast(thr.message)
                } else {
                    binding!!.stateSwitchLayout.q(state)
                    if (thr != null) binding!!.stateSwitchLayout.setSvrMsgContent(thr.message)
                }
            }
        )
    }

    /**
     * Appends the next page; onFinish always closes the load-more indicator, reports success only
     * when no exception arrived, and shows any error message as a toast.
     */
    private fun loadNextPage() {
        controller.loadNextPage(
            success = {
                mAdapter.appendItems(it.list, it.hasNext)
            }, onFinish = { thr ->
                finishLoading(false, controller.hasNext, thr)
                if (thr != null) ToastUtils.showToast(thr.message)
            })
    }
}
