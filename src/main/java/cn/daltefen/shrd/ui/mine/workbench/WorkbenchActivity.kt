/*
 * Shows the workbench list with pull-to-refresh. On creation it builds the views and starts a
 * first load. loadData asks WorkbenchController for data, handles success itself and passes
 * failures to a WorkbenchLoadCallback that reaches back into this activity's binding. The
 * isRefresh flag decides what reacts: a first load or a retry drives stateSwitchLayout, while a
 * refresh only closes the refresh header.
 */
package cn.daltefen.shrd.ui.mine.workbench

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daltefen.shrd.R
import cn.daltefen.android.activity.CompatActivity as StBaseActivity
import cn.daltefen.shrd.body.WorkbenchBody
import cn.daltefen.shrd.databinding.ActivityWorkbenchBinding
import cn.daltefen.shrd.ui.main.fragment.stmine.adapter.WorkbenchAdapter as WorkbenchGroupAdapter
import cn.daltefen.shrd.widget.WaterMarkHelper
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import stateview.setRetryListener

/**
 * 工作台 Activity
 */
class WorkbenchActivity : StBaseActivity<ActivityWorkbenchBinding>() {

    /**
     * Created on first use, with this activity's lifecycle, when loadData first runs.
     */
    private val controller: WorkbenchController by lazy { WorkbenchController(lifecycle) }
    private val groupAdapter: WorkbenchGroupAdapter by lazy { WorkbenchGroupAdapter(this) }

    // region lifecycle

    override fun getLayoutResId(): Int = R.layout.activity_workbench

    override fun getGenericClass(): Class<ActivityWorkbenchBinding> =
        ActivityWorkbenchBinding::class.java

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        initView()
        // The initial load is not a refresh, so stateSwitchLayout is switched before fetching.
        loadData(isRefresh = false)
    }

    // endregion

    // region initialization

    private fun initView() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            // binding is forced with !! here, so initView must only run once the binding exists,
            // as it does from onAfterCreated.
            titleBar(binding!!.includedToolbar.clTopBar)
            init()
        }
        binding?.apply {
            includedToolbar.apply {
                ivBack.setOnClickListener(::onBackClick)
                tvTitle.text = getString(R.string.workbench_title)
            }
            setupRefreshLayout()
            // A retry from the state layout reloads as a first load, not as a refresh.
            stateSwitchLayout.setRetryListener { loadData(isRefresh = false) }
            setupRecyclerView(this)
            WaterMarkHelper.showWaterMark(mWaterMarkView)
        }
    }

    private fun setupRecyclerView(binding: ActivityWorkbenchBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            // Change animations are off, so rows are not cross-faded when setItems replaces the
            // data.
            changeDuration = 0
            supportsChangeAnimations = false
        }
        binding.recyclerView.adapter = groupAdapter
    }

    private fun setupRefreshLayout() {
        binding!!.refreshLayout.apply {
            setOnRefreshListener(::onRefresh)
            setOnLoadMoreListener(::onLoadMore)
            setEnableAutoLoadMore(true)
            // Load-more is disabled here, leaving pull-to-refresh as the way this layout triggers
            // loadData.
            setEnableLoadMore(false)
            setReboundInterpolator(DecelerateInterpolator())
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        loadData(isRefresh = true)
    }

    private fun onLoadMore(it: RefreshLayout) {}

    private fun onBackClick(view: View) {
        finish()
    }

    // endregion

    // region data loading

    private fun loadData(isRefresh: Boolean) {
        // Only a first load or a retry calls q. A refresh keeps the current content in place while
        // the refresh header is shown.
        if (!isRefresh) binding?.stateSwitchLayout?.q(1)
        // Success closes the refresh header for both kinds of load. Error handling depends on
        // isRefresh and is done in WorkbenchLoadCallback.
        controller.fetchWorkbench(
            onSuccess = { body ->
                binding?.refreshLayout?.finishRefresh()
                if (body.isEmptyWorkbench()) {
                    // A null or empty workbenchList lands here, and the adapter keeps whatever
                    // items it already had.
                    binding?.stateSwitchLayout?.q(3)
                } else {
                    binding?.stateSwitchLayout?.q(4)
                    groupAdapter.setItems(body.workbenchList)
                }
            },
            onError = WorkbenchLoadCallback(isRefresh, this)
        )
    }

    /**
     * Treats a null list the same as an empty one.
     */
    private fun WorkbenchBody.isEmptyWorkbench(): Boolean = workbenchList.isNullOrEmpty()

    // endregion
}
