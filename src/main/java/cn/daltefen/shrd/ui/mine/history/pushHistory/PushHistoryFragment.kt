/*
 * Shows a pull-to-refresh, auto-load-more list that is filled from ReadHistoryController's
 * read-history requests and drawn by NewPushHistoryAdapter. When the view is created, the fragment
 * wires the state switch layout, the refresh layout and the RecyclerView, then loads page 1 in
 * state-layout mode. After that, loads take one of two paths. The initial load and retry taps pass
 * the controller's integer state codes to the state switch layout. Pull-to-refresh and load-more
 * only close the refresh layout's animations and toast failures. The controller keeps the paging
 * cursor, so the fragment asks it for hasNextPage after each result.
 */
package cn.daltefen.shrd.ui.mine.history.pushHistory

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
import cn.daltefen.shrd.ui.mine.history.adapter.NewPushHistoryAdapter
import cn.daltefen.shrd.ui.mine.history.readHistory.ReadHistoryController

class PushHistoryFragment : CompatFragment<FragmentReadHistoryBinding>() {

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The lazy delegate creates the controller on its first use, which is the loadData call in
     * dispatchViewCreated. It receives the fragment's lifecycle property.
     */
    val controller by lazy { ReadHistoryController(lifecycle) }
    val adapter = NewPushHistoryAdapter()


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
        // A refresh is closed with finishRefresh whatever the outcome. Only load-more reports
        // success, through error == null, so a failed load-more ends with finishLoadMore(false).
        if (refresh) binding!!.refreshLayout.finishRefresh() else binding!!.refreshLayout.finishLoadMore(error == null)
        // When the controller reports no further page, turning load-more off stops the auto
        // load-more set up in initRefreshLayout from firing again.
        binding!!.refreshLayout.setEnableLoadMore(hasNext)
    }

    /**
     *初始化[RecyclerView]
     * */
    private fun initRecyclerView() {
        layoutManager = FocusForbidLinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            // A zero change duration and disabled change animations keep replaced or appended rows
            // from animating.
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

    /**
     * The views must be initialised before loadData, because its callbacks reach the state and
     * refresh layouts through binding.
     */
    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        loadData(false)
    }

    /**
     * 加载数据
     * @param refresh 是否是刷新操作（即从刷新布局加载）
     */
    private fun loadData(refresh: Boolean) {
        // On success, replaceItems runs before the state code arrives. When refresh is false,
        // every code is forwarded to the state layout, including 1 at request start, and any
        // exception message is shown as server-message content. When refresh is true, code 1 is
        // skipped and the final code ends the refresh. For example, a pull-to-refresh that returns
        // an empty list yields 1 and then 3, and only 3 reaches applyRefreshResult.
        controller.loadFirstPage({ pageBody ->
            adapter.replaceItems(pageBody.list, pageBody.hasNext)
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
        // On success, onFinish runs after appendItems. On failure it runs alone with the
        // exception. A failed request leaves the controller's cursor unchanged, so the next
        // load-more asks for the same page again.
        controller.loadNextPage({ pageBody ->
            adapter.appendItems(pageBody.list, pageBody.hasNext)
        }) {
            applyRefreshResult(false, controller.hasNextPage(), it)
            if (it is Throwable) {
                ToastUtils.showToast(it.message)
            }
        }
    }

    companion object{
        /**
         * 创建[PushHistoryFragment]
         */
        fun newInstance(): PushHistoryFragment {
            // The Bundle is empty, and this fragment reads no arguments back.
            val args = Bundle()
            val fragment = PushHistoryFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
