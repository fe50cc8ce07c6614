/*
 * Lists read-history cards with NewsCardAdapter, loading them page by page through
 * ReadHistoryController with pull-to-refresh and automatic load-more. dispatchViewCreated builds
 * the views, then fetches page 1 in state-layout mode, where the controller's state codes drive
 * the state switch layout. Taps on the error or server-message views repeat that mode.
 * Pull-to-refresh reloads page 1 but only closes its animation and toasts failures, while
 * load-more appends the next page. After each result, the controller's hasNextPage decides whether
 * load-more stays enabled.
 */
package cn.daltefen.shrd.ui.mine.history.readHistory

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.toast.ToastUtils
import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentReadHistoryBinding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter

class ReadHistoryFragment : CompatFragment<FragmentReadHistoryBinding>() {

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The controller is built eagerly when the fragment is constructed, using the lifecycle
     * property available at that point.
     */
    private val controller = ReadHistoryController(lifecycle)
    private val adapter = NewsCardAdapter()


    override fun getBindingClass(): Class<*> {
        return FragmentReadHistoryBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.branch_fragment_reading_record
    }

    /**
     * 初始化[StateSwitchLayout]
     */
    private fun initStateLayout() {
        binding!!.stateSwitchLayout.apply {
            setErrorClickListener {
                loadData(false)
            }
            setSvrMsgClickListener {
                loadData(false)
            }
        }
    }

    /** 根据状态调整结束刷新/加载状态 */
    private fun applyRefreshResult(refresh: Boolean, hasNext: Boolean, error: Throwable?) {
        // Refresh ends the same way on success or failure, while load-more passes error == null as
        // its success flag. hasNext then switches further load-more on or off.
        if (refresh) {
            binding!!.refreshLayout.finishRefresh()
        } else {
            binding!!.refreshLayout.finishLoadMore(error == null)
        }
        binding!!.refreshLayout.setEnableLoadMore(hasNext)
    }

    /**
     *初始化[RecyclerView]
     * */
    private fun initRecyclerView() {
        layoutManager = FocusForbidLinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        // Without change animations, rows added by replaceItemsWithBody or appendItems do not
        // cross-fade.
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            changeDuration = 0L
            supportsChangeAnimations = false
        }
        binding!!.recyclerView.adapter = adapter
    }

    /**
     * 初始化[RefreshLayout]
     * */
    private fun initRefreshLayout() {
        binding!!.refreshLayout.apply {
            // Refresh goes through loadData(true), so the state switch layout is left alone while
            // content is shown.
            setOnRefreshListener { loadData(true) }
            setOnLoadMoreListener { loadMore() }
            setEnableAutoLoadMore(true)
            setReboundInterpolator(DecelerateInterpolator())
        }
    }

    /** 初始化view */
    private fun initViews() {
        initStateLayout()
        initRefreshLayout()
        initRecyclerView()
    }

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViews must come first, because loadData's callbacks use binding's layouts.
        initViews()
        loadData(false)
    }

    /**
     * 加载数据
     * @param refresh 是否是刷新操作（即从刷新布局加载）
     */
    private fun loadData(refresh: Boolean) {
        // replaceItemsWithBody takes hasNext first and null as its third argument. When refresh is
        // false, q first gets 1 from onSubscribe, then 3 for an empty or null page, 4 for content,
        // or 2 or 5 on failure, and the failure message is set as server-message content. When
        // refresh is true, code 1 is ignored, so only the final code ends the refresh.
        controller.loadFirstPage({ pageBody ->
            adapter.replaceItemsWithBody(pageBody.hasNext, pageBody.list, null)
        }, { state: Int, throwable: Exception? ->
            if (!refresh) { // 来自状态布局的加载
                binding!!.stateSwitchLayout.q(state)
                if (throwable is Throwable) {
                    binding!!.stateSwitchLayout.setSvrMsgContent(throwable.message)
                }
            } else if (state != 1) { // 来自刷新布局的加载，state 1 是请求开始
                applyRefreshResult(true, controller.hasNextPage(), throwable)
                if (throwable != null) {
                    // show a toast
                    ToastUtils.showToast(throwable.message)
                }
            }
        })
    }

    private fun loadMore() {
        // Here appendItems takes hasNext before the list. After a failure, the controller's
        // unchanged cursor makes the next load-more request the same page.
        controller.loadNextPage({ pageBody ->
            adapter.appendItems(pageBody.hasNext, pageBody.list)
        }) {
            applyRefreshResult(false, controller.hasNextPage(), it)
            if (it is Throwable) {
                ToastUtils.showToast(it.message)
            }
        }
    }

    companion object{
        /**
         * 创建[ReadHistoryFragment]
         */
        fun newInstance(): ReadHistoryFragment {
            // No arguments are put into the Bundle.
            val args = Bundle()
            val fragment = ReadHistoryFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
