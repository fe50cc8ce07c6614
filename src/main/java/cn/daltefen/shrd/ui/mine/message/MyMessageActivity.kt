/*
 * Shows a paged list of messages with pull-to-refresh, load-more and a state layout, and gets its
 * data from MyMessageController. Each load gives the controller two callbacks: one passes the
 * received page to the adapter, and the other ends the refresh or load-more and updates the UI.
 * The first load and the retries from the state layout use loadPage(false), which sends the state
 * code to the state layout. A pull-to-refresh uses loadPage(true), which only shows a toast when
 * it fails.
 */
package cn.daltefen.shrd.ui.mine.message

import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import app.toast.ToastUtils
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityMyMessageBinding
import cn.daltefen.shrd.ui.mine.message.adapter.MyMessageAdapter
import com.gyf.immersionbar.ImmersionBar

class MyMessageActivity : SwipeCompatActivity<ActivityMyMessageBinding>() {

    override fun getGenericClass(): Class<ActivityMyMessageBinding> {
        return ActivityMyMessageBinding::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.q
    }

    /**
     * Lazy, so the controller is built with the activity's lifecycle on first use, which is the
     * clearRedDot or loadPage call in onAfterCreated.
     */
    val controller by lazy { MyMessageController(lifecycle) }

    val mAdapter = MyMessageAdapter()

    private fun initView() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            binding!!.run {
                titleBar(includedToolbar.clTopBar)
            }
            init()
        }
        binding!!.run {
            includedToolbar.tvTitle.text = getString(R.string.o1)
            includedToolbar.ivBack.setOnClickListener {
                finish()
            }
        }
        initStateLayout()
        initRefresh()
        initRecyclerView()
    }

    private fun initRefresh() {
        binding!!.refreshLayout.run {
            setOnRefreshListener { loadPage(true) }
            setOnLoadMoreListener { loadMore() }
            setEnableAutoLoadMore(true)
            setReboundInterpolator(DecelerateInterpolator())
        }
    }

    /**
     * hasNextPage turns load-more on or off after every result, so the footer stops loading once
     * the stored page reports no next page. A load-more is marked unsuccessful whenever an
     * exception is present.
     */
    private fun finishRefresh(
        isRefresh: Boolean,
        hasNextPage: Boolean,
        exception: Throwable?
    ) {
        binding!!.run {
            if (isRefresh) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore(exception == null)
            }
            refreshLayout.setEnableLoadMore(hasNextPage)
        }
    }

    private fun initStateLayout() {
        binding!!.stateSwitchLayout.run {
            setErrorClickListener {
                loadPage(false)
            }
            setSvrMsgClickListener {
                loadPage(false)
            }
            h(true) {
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        val layoutManager =
            FocusForbidLinearLayoutManager(this)
        binding!!.run {
            recyclerView.layoutManager = layoutManager
            val itemAnimator: DefaultItemAnimator = DefaultItemAnimator()
            // Change animations are off, so item updates redraw in place without a cross-fade.
            itemAnimator.changeDuration = 0
            itemAnimator.supportsChangeAnimations = false
            recyclerView.itemAnimator = itemAnimator
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * initView must run first because loadPage's callbacks use the binding and the attached
     * adapter. After that, the first page loads and the red dot is cleared.
     */
    override fun onAfterCreated(savedInstanceState: Bundle?) {
        initView()
        loadPage(false)
        controller.clearRedDot()
    }

    private fun loadMore() {
        controller.loadNextPage({ pageBody ->
            mAdapter.appendMessages(pageBody.list, pageBody.hasNext)
        }, {
            // This runs on both success and failure. After a failure the controller keeps its old
            // page, so hasNext and the next pageNum stay the same and a retry asks for the same
            // page again.
            finishRefresh(false, controller.hasNext(), it)
            it?.also {
                ToastUtils.showToast(it.message)
            }
        })
    }

    private fun loadPage(isRefresh: Boolean) {
        controller.refreshPage({ pageBody ->
            mAdapter.setMessages(pageBody.list, pageBody.hasNext)
        }, { state, exception ->
            // State 1 comes when the request starts; the refresh ends on the result.
            if (state != 1) finishRefresh(true, controller.hasNext(), exception)
            if (!isRefresh) {
                binding!!.stateSwitchLayout.q(state)
                exception?.run {
                    binding!!.stateSwitchLayout.setSvrMsgContent(message)
                }
            } else {
                exception?.run {
                    ToastUtils.showToast(message)
                }
            }
        })
    }
}
