/*
 * Shows one content item, picked by the "key_cont_id" intent extra, as detail rows followed by a
 * paged comment list, with a bottom bar for commenting, favoriting and jumping between content and
 * comments. On creation it registers with EventBus and wires the views. loadDetail then fetches
 * the detail through CitizensCallController; on success, bindNewsDetail builds the adapter and
 * loadMoreComments fetches the first comment page, and later pages arrive through refreshComments
 * on load-more. The scroll listener and the switch button share commentVisibleState, which
 * commentVisible keeps in step with the bottom-bar icon. Favorite changes come back from
 * NewPostMoreToolFragment through doCollect.
 */
package cn.daltefen.shrd.ui.post.citizens

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.databinding.ActivityCitizensCallBinding
import cn.daltefen.shrd.ui.dialog.post.NewPostMoreToolFragment
import cn.daltefen.shrd.ui.main.base.comment.controller.CommentController
import cn.daltefen.shrd.ui.main.base.comment.input.CommentInputFragment
import cn.daltefen.shrd.ui.main.common.CommonController
import cn.daltefen.shrd.ui.post.citizens.adpater.CitizensCallAdapter
import click.ClickUtils
import com.gyf.immersionbar.ImmersionBar
import event.WebLoadFinishEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.log.AppLogger
import org.greenrobot.eventbus.ThreadMode
import app.toast.ToastUtils
import app.util2.CheckUtils

class CitizensCallActivity : SwipeCompatActivity<ActivityCitizensCallBinding>(),
    NewPostMoreToolFragment.CollectListener {
    /**
     * Each controller is created on first use and is given the activity lifecycle.
     */
    private val callController by lazy { CitizensCallController(lifecycle) }
    private val commentController by lazy { CommentController(lifecycle) }
    private val commentInputFragment by lazy { CommentInputFragment.newInstance() }
    private val commonController by lazy { CommonController(lifecycle) }

    /**
     * Read from the intent before any request is made; it is 0 when the extra is absent.
     */
    private var contId = 0L
    /**
     * Stays null until the first detail load succeeds; the comment, more-tool and favorite actions
     * return early while it is null.
     */
    private var newsDetail: NewsDetailBody? = null
    private var adapter: CitizensCallAdapter? = null
    /**
     * Holds the last value passed to commentVisible (only if postSwitchImg exists);
     * onPostSwitchClicked reads it to choose where to scroll.
     */
    private var commentVisibleState: Boolean = false
    private var moreToolFragment: NewPostMoreToolFragment? = null
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    override fun getLayoutResId(): Int = R.layout.activity_citizens_call

    override fun getGenericClass(): Class<ActivityCitizensCallBinding> = ActivityCitizensCallBinding::class.java

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        // Registering before loading lets the sticky WebLoadFinishEvent subscription be delivered
        // to this instance; onDestroy unregisters it.
        EventBus.getDefault().register(this@CitizensCallActivity)
        contId = intent.getLongExtra("key_cont_id", 0L)
        initView()
        loadDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@CitizensCallActivity)
    }

    private fun initRecyclerView() {
        mLinearLayoutManager = LinearLayoutManager(this@CitizensCallActivity)
        binding!!.recyclerView.layoutManager = mLinearLayoutManager
        val animator = DefaultItemAnimator()
        // With zero change duration and no change animations, item updates such as a reply added
        // through updateReply redraw in place instead of cross-fading.
        animator.changeDuration = 0L
        animator.supportsChangeAnimations = false
        binding!!.recyclerView.itemAnimator = animator

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns -1 when no item is fully visible, which makes the comparison below
                // false.
                val position =
                    mLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                AppLogger.infoFlag("onScrolled ,position:${position}")
                // Passes true once the first fully visible item lies past the content rows: with 3
                // content items at positions 0 to 2, position 3 gives 2 < 3, which is true, while
                // position 2 or -1 gives false.
                commentVisible((adapter?.getContentItemCount() ?: 0) - 1 < position)
            }
        })
    }

    private fun initRefreshLayout() {
        binding!!.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // When offline, load-more is ended as failed right away and no request is sent.
                if (App.isNetConnected()) {
                    refreshComments()
                } else {
                    //断网
                    refreshlayout.finishLoadMore(false)
                    ToastUtils.showRes(R.string.network_unavailable)
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {

            }
        })
        // Refresh, load-more and auto load-more all start disabled; finishRefresh turns load-more
        // on only once a comment page reports that more data exists.
        binding!!.smartRefreshLayout.setEnableAutoLoadMore(false)
        binding!!.smartRefreshLayout.setEnableLoadMore(false)
        binding!!.smartRefreshLayout.setEnableRefresh(false)
        binding!!.smartRefreshLayout.setReboundInterpolator(DecelerateInterpolator())
    }

    private fun initView() {
        ImmersionBar.with(this@CitizensCallActivity, false).run {
            titleBar(binding?.includedToolbar?.clTopBar)
            statusBarDarkFont(true)
            init()
        }
        // top bar
        binding!!.includedToolbar.tvTitle.text = "市民建议征集"
        binding!!.includedToolbar.ivBack.setOnClickListener { onBackClicked(it) }

        // state switch layout
        binding!!.stateSwitchLayout.apply {
            setErrorClickListener(::onErrorRetryClicked)
            setSvrMsgClickListener(::onServerMessageRetryClicked)
            h(true, ::onEmptyCloseClicked)
        }

        // recycler view
        initRefreshLayout()
        initRecyclerView()

        // bottom bar
        binding?.includedBottom?.postComment?.setOnClickListener { onPostCommentClicked(it) }
        binding?.includedBottom?.postMore?.setOnClickListener { onPostMoreClicked(it) }
        binding?.includedBottom?.postSwitch?.setOnClickListener { onPostSwitchClicked(it) }

    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onErrorRetryClicked(view: View) {
        loadDetail()
    }

    private fun onServerMessageRetryClicked(view: View) {
        loadDetail()
    }

    private fun onEmptyCloseClicked(view: View) {
        finish()
    }

    private fun onPostCommentClicked(view: View) {
        showCommentInput()
    }

    private fun onPostMoreClicked(view: View) {
        showMoreTool(view)
    }

    private fun onPostSwitchClicked(view: View) {
        // In the comment-visible state it jumps back to position 0; otherwise it jumps to the
        // index equal to the content item count, which is the first row after the content. It does
        // nothing if no adapter exists yet.
        val position = if (commentVisibleState) {
            0
        } else {
            adapter?.getContentItemCount() ?: return
        }
        scrollToPosition(position)
    }

    private fun showMoreTool(view: View) {
        // Ignores repeated taps within the fast-click window of ClickUtils.
        if (ClickUtils.isFastClick(view)) {
            //双击退出
            return
        }
        val post = newsDetail ?: return

        //弹出更多工具dialog
        moreToolFragment = NewPostMoreToolFragment.newInstance(contId, post.favorite)
        // The fragment gets the current favorite flag, and the listener set below sends its
        // collect action back to doCollect.
        moreToolFragment?.show(
            supportFragmentManager,
            NewPostMoreToolFragment::class.java.simpleName
        )
        moreToolFragment!!.setCollectListener(this@CitizensCallActivity)
    }

    /**
     * Load-more and bounce are switched off during the jump so that landing at the end of the list
     * does not trigger them; enableRefreshAfterScroll turns them back on 200 ms later.
     */
    private fun scrollToPosition(position: Int) {
        AppLogger.infoFlag("scrollToTargetPos , pos:$position")
        //暂时禁用刷新
        binding?.smartRefreshLayout?.apply {
            setEnableLoadMore(false)
            setEnableOverScrollBounce(false)
        }
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0)
        binding?.recyclerView?.postDelayed({
            //需要延迟 恢复可刷新属性
            enableRefreshAfterScroll()
        }, 200)
    }

    private fun enableRefreshAfterScroll() {
        binding?.smartRefreshLayout?.apply {
            // Load-more comes back only if the comment controller still has a next page.
            setEnableLoadMore(commentController.hasNextPage())
            setEnableOverScrollBounce(true)
        }
    }

    private fun showCommentInput() {
        val post = newsDetail ?: return

        commentInputFragment.setData(post.contId)
        commentInputFragment.setSourceType(2)
        // After a comment is posted, the list jumps to the first comment row and the new reply is
        // handed to the adapter with 0 as its second argument.
        commentInputFragment.setCallbacks({
            scrollToPosition(adapter!!.getContentItemCount())
            adapter!!.updateReply(it, 0)
        }, { })
        commentInputFragment.show2(supportFragmentManager)
    }

    private fun bindNewsDetail(detail: NewsDetailBody?) {
        newsDetail = detail
        // userInfo is cleared on the detail before the adapter and the bottom bar receive it.
        detail?.userInfo = null
        // The adapter is built only on the first bind; later successful loads, such as retries,
        // update newsDetail and the bottom bar but keep the adapter made from the first detail.
        if (adapter == null) {
            adapter = CitizensCallAdapter(detail!!)
            binding!!.recyclerView.adapter = adapter
        }
        binding?.includedBottom?.postPraiseCommon?.setContentObject(newsDetail)
        commentVisible(true)
    }

    /**
     * 收藏
     */
    private fun toggleFavorite(collect: Boolean, refreshFavorite: (Boolean) -> Unit) {
        if (newsDetail == null) return
        // collect is the current state, so true means the item is already a favorite and gets
        // removed. On success the callback gets the new state and newsDetail.favorite is updated.
        // On failure the callback gets the previous state back, and the server desc is shown, or a
        // fixed message when desc is empty.
        if (collect) {
            //取消收藏
            commonController.removeFavorite(contId) {
                if (CheckUtils.isSuccessCode(it)) {
                    refreshFavorite.invoke(false)
                    newsDetail?.favorite = false
                    ToastUtils.showRes(R.string.favorite_cancel_success)
                } else {
                    refreshFavorite.invoke(true)
                    if (!TextUtils.isEmpty(it.desc)) {
                        ToastUtils.showText(it.desc)
                    } else {
                        ToastUtils.showRes(R.string.favorite_cancel_fail)
                    }
                }
            }
        } else {
            //添加收藏
            commonController.addFavorite2(contId) {
                if (CheckUtils.isSuccessCode(it)) {
                    refreshFavorite.invoke(true)
                    newsDetail!!.favorite = true
                    ToastUtils.showRes(R.string.favorite_add_success)
                } else {
                    refreshFavorite.invoke(false)
                    if (!TextUtils.isEmpty(it.desc)) {
                        ToastUtils.showText(it.desc)
                    } else {
                        ToastUtils.showRes(R.string.favorite_add_fail)
                    }
                }
            }
        }
    }

    private fun finishRefresh(
        success: Boolean,
        hasMore: Boolean,
        error: Throwable? = null
    ) {
        val bind = binding!!
        // success set to true ends a refresh; false ends a load-more, which counts as successful
        // when no error is passed. In both cases load-more ends up enabled exactly when hasMore is
        // true.
        if (success) {
            bind.smartRefreshLayout.finishRefresh()
        } else {
            bind.smartRefreshLayout.finishLoadMore(error == null)
        }
        bind.smartRefreshLayout.setEnableLoadMore(hasMore)
    }

    fun commentVisible(visible: Boolean) {
        // The count text is shown only when CheckUtils.isValidNonZero accepts it, and that check
        // also decides between the with-count and without-count icons.
        val comment = newsDetail?.interactionNum

        val hasNum: Boolean = CheckUtils.isValidNonZero(comment)
        binding?.includedBottom?.postSwitchTxt?.let {
            it.text = if (hasNum) {
                comment
            } else {
                ""
            }
            // The count text is hidden when visible is true and shown when it is false; the icon
            // uses the count-based drawable for true and the hidden-comment drawable for false.
            it.visibility = if (visible) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
        val resIdStateH = if (hasNum) {
            R.drawable.post_switch_with_num
        } else {
            R.drawable.post_switch_without_num
        }
        binding?.includedBottom?.postSwitchImg?.let {
            it.setImageResource(
                if (visible) {
                    resIdStateH
                } else {
                    R.drawable.post_switch_comment_hidden
                }
            )
            commentVisibleState = visible
        }
    }

    override fun doCollect(collect: Boolean, refreshFavorite: (Boolean) -> Unit) {
        toggleFavorite(collect, refreshFavorite)
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleWebLoadFinishEvent(event: WebLoadFinishEvent) {
        binding!!.stateSwitchLayout.q(4)
    }

    private fun loadDetail() {
        // The failure callback passes its state to the state layout, and when the state is 5 and
        // an error is present, the error message is also set as the server message content.
        callController.loadResidentSuggestion(contId, {
            bindNewsDetail(it)
            loadMoreComments()
        }, { state, error ->
            binding!!.stateSwitchLayout.q(state)
            if (state == 5 && error != null) {
                binding!!.stateSwitchLayout.setSvrMsgContent(error.message)
            }
        })
    }

    private fun refreshComments() {
        commentController.loadNextPage(contId, {
            adapter?.addCommentList(it?.list, it?.hasNext ?: false)
            // Passing false makes finishRefresh end the load-more as successful and then re-enable
            // it according to hasNextPage.
            finishRefresh(false, commentController.hasNextPage())
        }, {
            // A failed page ends the load-more as failed.
            binding?.smartRefreshLayout?.finishLoadMore(false)
        })
    }

    private fun loadMoreComments() {
        // The first page replaces the adapter's comment list; on failure the refresh is still
        // finished so the layout does not stay in a loading state.
        commentController.loadFirstPage(contId, {
            adapter?.setCommentList(it?.list, it?.hasNext ?: false)
            finishRefresh(true, commentController.hasNextPage())
        }, {
            finishRefresh(true, commentController.hasNextPage())
        })
    }
}
