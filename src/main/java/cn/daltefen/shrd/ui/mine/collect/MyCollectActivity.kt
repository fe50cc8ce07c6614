/*
 * Shows the user's paged list of favorited cards, with pull-to-refresh, load-more and a confirmed
 * cancel action on each row. Network work goes to MyCollectController, and results come back
 * through callbacks. A first-page load drives the refresh header when the user pulls to refresh,
 * and the stateSwitchLayout when the screen opens or a retry is tapped. Next-page loads end the
 * footer, and cancellations remove the matching row. The controller keeps the last page it
 * received, so loadNextPage relies on an earlier loadPage.
 */
package cn.daltefen.shrd.ui.mine.collect

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.toast.ToastUtils
import app.ui.click.ItemClickListener
import app.util2.DialogUtils.showNormalDialog
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ActivityMyCollectBinding
import cn.daltefen.shrd.ui.mine.collect.adapter.MyCollectAdapter
import com.gyf.immersionbar.ImmersionBar

class MyCollectActivity : SwipeCompatActivity<ActivityMyCollectBinding>() {
    /**
     * Created on first use, which is the loadPage call at the end of onAfterCreated, and given
     * this activity's lifecycle.
     */
    private val controller by lazy { MyCollectController(lifecycle) }

    private val adapter = MyCollectAdapter()

    override fun getGenericClass(): Class<ActivityMyCollectBinding> = ActivityMyCollectBinding::class.java

    override fun getLayoutResId(): Int = R.layout.activity_my_collect

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            // Pads the custom toolbar so it sits below the status bar, whose icons are drawn dark.
            titleBar(binding!!.includedToolbar.clTopBar)
            init()
        }
        initViews()
        // The first load goes through the state layout rather than the refresh header, so
        // progress, empty and error states show there.
        loadPage(false)
    }

    private fun initViews() {
        // 标题
        binding!!.includedToolbar.tvTitle.text = getString(R.string.my_collect)
        // 返回
        binding!!.includedToolbar.ivBack.setOnClickListener(::onBackClick)
        // 状态管理
        setupStateSwitchLayout()
        // 刷新
        setupRefreshLayout()
        // 列表
        setupRecyclerView()
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.cancel_favorite -> {
                        val itemList = adapter.itemList
                        // Rejects a stale position, either -1 or past the end of the list, before
                        // indexing.
                        if (position != -1 && position < itemList.size) {
                            val item = itemList[position]
                            // Only card rows can be cancelled; other item types are ignored.
                            if (item is CardBody) {
                                showNormalDialog(
                                    this@MyCollectActivity,
                                    getString(R.string.whether_cancel_favorites),
                                    getString(R.string.cancel_favorites),
                                    cancelable = false
                                ) {
                                    // Runs only when the user confirms; the dialog cannot be
                                    // cancelled, so a button must be chosen.
                                    removeFavorite(item, position)
                                    it.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 返回
     */
    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * 状态管理
     */
    private fun setupStateSwitchLayout() {
        binding!!.stateSwitchLayout.setErrorClickListener {
            onErrorRetryClick(it)
        }
        binding!!.stateSwitchLayout.setSvrMsgClickListener {
            onSvrMsgRetryClick(it)
        }
        binding!!.stateSwitchLayout.h(true) {
            onStateBackClick(it)
        }
    }

    /**
     * 请求异常重试
     */
    private fun onErrorRetryClick(v: View?) {
        // Both retry handlers reload with refresh set to false, so the state layout, not the
        // header, reports the retry.
        loadPage(false)
    }

    /**
     * 业务异常重试
     */
    private fun onSvrMsgRetryClick(v: View?) {
        loadPage(false)
    }

    /**
     * 状态管理返回
     */
    private fun onStateBackClick(v: View?) {
        finish()
    }

    /**
     * 刷新
     */
    private fun setupRefreshLayout() {
        binding!!.run {
            refreshLayout.setOnRefreshListener(::onRefresh)
            refreshLayout.setOnLoadMoreListener(::onLoadMore)
            // With auto load-more, reaching the end of the list calls onLoadMore without a pull.
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setReboundInterpolator(DecelerateInterpolator())
        }
    }

    /**
     * 刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadPage(true)
    }

    /**
     * 加载更多
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadNextPage()
    }

    /**
     * 列表
     */
    private fun setupRecyclerView() {
        val layoutManager = FocusForbidLinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        // Item动画禁用
        val itemAnimator = DefaultItemAnimator()
        // With zero change duration and no change animations, updated rows redraw in place without
        // a cross-fade.
        itemAnimator.changeDuration = 0
        itemAnimator.supportsChangeAnimations = false
        binding!!.recyclerView.itemAnimator = itemAnimator

        binding!!.recyclerView.adapter = adapter
    }

    /**
     * 刷新完毕
     */
    private fun finishLoading(refresh: Boolean, hasNext: Boolean, throwable: Throwable?) {
        if (refresh) {
            binding!!.refreshLayout.finishRefresh()
        } else {
            // The footer load counts as successful only when no throwable came back.
            binding!!.refreshLayout.finishLoadMore(throwable == null)
        }
        // The footer is turned off once the controller reports no further page; before any page
        // has loaded, hasNextPage is true.
        binding!!.refreshLayout.setEnableLoadMore(hasNext)
    }

    /**
     * 加载数据
     *
     * @param refresh 刷新
     */
    private fun loadPage(refresh: Boolean) {
        controller.fetchFirstPage({
            adapter.setData(it.list, it.hasNext)
        }, { state, throwable ->
            if (refresh) {
                // State 1 comes when the request starts; the refresh ends on the result.
                if (state != 1) finishLoading(true, controller.hasNextPage(), throwable)
                // During a refresh the list stays on screen, so errors appear only as a toast.
                throwable?.run { ToastUtils.show(message) }
            } else {
                // Every state value, including 1 at the start, goes to the layout's q; errors also
                // put their message into the service-message view.
                binding!!.stateSwitchLayout.q(state)
                throwable?.run { binding!!.stateSwitchLayout.setSvrMsgContent(message) }
            }
        })
    }

    /**
     * 加载数据
     */
    private fun loadNextPage() {
        controller.fetchNextPage({
            // Adds the next page after the existing rows instead of replacing them.
            adapter.appendData(it.list, it.hasNext)
        }, {
            // Every next-page result, whether success or failure, ends the footer load, using
            // whichever page was stored last.
            finishLoading(false, controller.hasNextPage(), it)
            it?.run { ToastUtils.show(message) }
        })
    }

    /**
     * 取消收藏
     */
    private fun removeFavorite(item: CardBody, position: Int) {
        // The row is removed only on success; in both cases any server message is shown by
        // ShowToastAction.
        controller.cancelFavorite(item.contId, {
            // Finds the row again by contId instead of trusting the tapped position, since the
            // list may have changed while the request ran.
            val index = adapter.itemList.indexOfFirst { it is CardBody && it.contId == item.contId }
            if (index != -1) adapter.removeItem(index)
            // Once the last favorite is gone, the layout gets 3, the same value fetchFirstPage
            // sends for an empty list.
            if (adapter.isItemListEmpty) {
                binding!!.stateSwitchLayout.q(3)
            }
        }, ShowToastAction)
    }
}
