/*
 * Runs a video article detail page: a player on top, and a list whose adapter holds the detail,
 * related items and then comments, with a bottom bar for the comment toggle, comment input, share
 * and more tools. Startup reads the intent extras, builds the adapter and views, then calls
 * loadDetail. Its success callback binds the detail, loads related items and then the first
 * comment page. Pull-to-refresh and login changes call loadDetail again in update mode. The
 * comment toggle, the scroll listener and bindDetail all go through commentVisible, which keeps
 * commentShown in step with the bottom bar, while favorite changes come back from the more-tool
 * dialog through doCollect.
 */
package cn.daltefen.shrd.ui.post.video.nom

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.ClickUtils
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.NewsRelateBody
import cn.daltefen.shrd.databinding.ActivityVideoNormBinding
import cn.daltefen.shrd.lib.network.NetUtils
import cn.daltefen.shrd.lib.video.NewVideoViewNext
import cn.daltefen.shrd.share.helper.ShareMoreCardLauncher
import cn.daltefen.shrd.ui.dialog.post.NewPostMoreToolFragment
import cn.daltefen.shrd.ui.dialog.post.PostMoreToolFragment
import cn.daltefen.shrd.ui.main.base.comment.controller.CommentController
import cn.daltefen.shrd.ui.main.base.comment.input.CommentInputFragment
import cn.daltefen.shrd.ui.main.common.CommonController
import cn.daltefen.shrd.ui.post.news.RecommendController
import cn.daltefen.shrd.ui.post.video.nom.adapter.VideoAdapter
import com.gyf.immersionbar.ImmersionBar
import image.ImageLoader
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import plugin.PlayerPlugin
import plugin.ViewPlugin
import com.scwang.smart.refresh.layout.api.RefreshLayout
import user.session.UserSession
import app.toast.ToastUtils
import app.util2.CheckUtils
import app.video.FullscreenTransition
import app.video.SmallWindowHelper

/**
 * Listens to session changes between onAfterCreated and onDestroy, and serves as the collect
 * listener of the more-tool dialog it opens.
 */
class VideoNormActivity : SwipeCompatActivity<ActivityVideoNormBinding>(),
    UserSession.StateListener, NewPostMoreToolFragment.CollectListener {
    private val shareHelper by lazy { ShareMoreCardLauncher() }
    private val commentInput by lazy { CommentInputFragment.newInstance() }
    /**
     * Each controller is built on first use and is handed the activity lifecycle.
     */
    private val commonController by lazy { CommonController(lifecycle) }
    private val videoController by lazy { VideoController(lifecycle) }
    private val recommendController by lazy { RecommendController(lifecycle) }
    private val commentController by lazy { CommentController(lifecycle) }

    lateinit var mAdapter: VideoAdapter
    /**
     * Stays null until the first successful detail load; the more-tool, share, comment input and
     * favorite actions return early while it is null, and userStateChange uses it to pick update
     * mode.
     */
    var mNewDetailBody: NewsDetailBody? = null

    var mNewsRelateBody: NewsRelateBody? = null
    private var contId: Long = 0
    private var nodeId: Long = 0

    /**
     * Resume position from the intent; setupVideo reads it once and then zeroes it.
     */
    private var videoProgress: Long = 0
    private var toComment: Boolean = false
    private var flowDataShow: Boolean = false

    /**
     * True while the bottom bar is in back-to-top mode, meaning the list is at the comment area;
     * toggleComment flips from this value.
     */
    private var commentShown = false
    private lateinit var layoutManager: LinearLayoutManager

    private var moreToolFragment: NewPostMoreToolFragment? = null

    override fun onAfterCreated(saveInstanceState: Bundle?) {
        // Absent extras fall back to 0 or false, and a contId of 0 is still passed on to the
        // adapter and to every request.
        videoProgress = intent.getLongExtra("key_video_progress", 0)
        toComment = intent.getBooleanExtra("key_to_comment", false)
        flowDataShow = intent.getBooleanExtra("KEY_FLOW_DATA_SHOW", false)
        contId = intent.getLongExtra("key_cont_id", 0)
        nodeId = intent.getLongExtra("key_node_id", 0)
        // Registered before the first load, so a login change during the initial request already
        // reaches userStateChange.
        UserSession.registerStateListener(this)
        initImmersionBar()
        // The adapter must exist before initViews, because the listeners set up there read
        // mAdapter.getDataCount().
        mAdapter = VideoAdapter(contId)
        initViews()
        loadDetail()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no session callback reaches a finished activity.
        UserSession.unregisterStateListener(this)
        super.onDestroy()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarView(binding!!.includedFake.fakeStatuesBar)
            .init()
    }

    /**
     * Any login or logout reloads the detail, in update mode (which keeps the player and the
     * adapter) once a detail has been bound.
     */
    override fun userStateChange(isLoggedIn: Boolean) {
        loadDetail(mNewDetailBody != null)
    }

    private fun initViews() {
        initStateLayout()
        initRefreshLayout()
        initRecyclerView()
        binding!!.apply {
            includedToolbar.topBackContainer.setOnClickListener { finishPage(it) }
            includedBottom.apply {
                postSwitch.setOnClickListener { toggleComment(it) }
                postComment.setOnClickListener { openCommentInput(it) }
                postShare.setOnClickListener { shareDetail(it) }
                postMore.setOnClickListener { openMoreTool(it) }
            }
        }
    }

    /**
     * Showing comments scrolls to index getDataCount(), the first position the scroll listener
     * counts as the comment area, and hiding scrolls to 0. The bar state changes even when
     * scrollToPosition returns early.
     */
    private fun toggleComment(view: View) {
        val toComment = !commentShown
        scrollToPosition(if (toComment) mAdapter.getDataCount() else 0)
        commentVisible(toComment)
    }

    private fun scrollToPosition(pos: Int) {
        // No jump while the refresh header is open or items are animating, since the list is
        // moving under the refresh layout then.
        if (binding!!.refreshLayout.state.isOpening) {
            return
        }
        if (binding!!.recyclerView.isAnimating) {
            return
        }
        // Stopping any fling first keeps the running scroll from overriding the jump; offset 0
        // puts the target item at the top edge.
        binding!!.recyclerView.stopScroll()
        layoutManager.scrollToPositionWithOffset(pos, 0)
    }

    private fun openCommentInput(v: View) {
        // Repeated taps on the same view id within the fast-click window are dropped.
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        showCommentInput()
    }

    private fun openMoreTool(v: View) {
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        // Needs a bound detail so the dialog starts with the current favorite state; the collect
        // listener is set right after show.
        mNewDetailBody?.let { body ->
            moreToolFragment = NewPostMoreToolFragment.newInstance(contId, body.favorite)
            moreToolFragment!!.show(
                supportFragmentManager, PostMoreToolFragment::class.java.simpleName
            )
            moreToolFragment!!.setCollectListener(this)
        }
    }

    override fun doCollect(isCollected: Boolean, favoriteCallback: (Boolean) -> Unit) {
        updateFavorite(isCollected, favoriteCallback)
    }

    /**
     * delete is true when the item is collected and should be removed. On success the callback
     * gets the new state and the body is updated; on failure the callback gets the old state back.
     * For example, delete=true and a failed request calls favoriteCallback(true).
     */
    private fun updateFavorite(delete: Boolean, favoriteCallback: (Boolean) -> Unit) {
        if (mNewDetailBody == null) return
        if (delete) {
            commonController.removeFavorite(contId) {
                if (CheckUtils.isSuccessCode(it)) {
                    favoriteCallback(false)
                    mNewDetailBody?.favorite = false
                    ToastUtils.showToastRes(R.string.collect_cancel_succeed)
                } else {
                    favoriteCallback(true)
                    // A non-empty server description is shown as is; a null or empty one falls
                    // back to the local failure string.
                    it.desc.takeUnless { s -> s.isNullOrEmpty() }?.let { s ->
                        ToastUtils.showToast(s)
                    } ?: ToastUtils.showToastRes(R.string.collect_cancel_failed)
                }
            }
        } else {
            commonController.addFavorite2(contId) {
                if (CheckUtils.isSuccessCode(it)) {
                    favoriteCallback(true)
                    mNewDetailBody?.favorite = true
                    ToastUtils.showToastRes(R.string.collect_add_succeed)
                } else {
                    favoriteCallback(false)
                    it.desc.takeUnless { s -> s.isNullOrEmpty() }?.let { s ->
                        ToastUtils.showToast(s)
                    } ?: ToastUtils.showToastRes(R.string.collect_add_failed)
                }
            }
        }
    }

    private fun shareDetail(v: View) {
        // Does nothing until a detail with share info is bound.
        mNewDetailBody?.shareInfo?.let {
            shareHelper.share(it, supportFragmentManager)
        }
    }

    /**
     * 弹出评论框
     */
    private fun showCommentInput() {
        if (mNewDetailBody == null) {
            return
        }
        commentInput.setData(mNewDetailBody!!.contId)
        // The first callback puts the new comment at index 0 and scrolls to the comment area only
        // if the user is already near it; the second callback is empty.
        commentInput.setCallbacks({
            mAdapter.updateComment(it, 0)
            if (isNearLastItems()) {
                scrollToPosition(mAdapter.getDataCount())
            }
        }) {
        }
        commentInput.show2(supportFragmentManager)
    }

    private fun isNearLastItems(): Boolean {
        // Counts as near when the first visible position lies in the four positions from
        // getDataCount(): with a data count of 3, positions 3 to 6 return true, and 2 or 7 return
        // false.
        val currentLastItemPos = layoutManager.findFirstVisibleItemPosition()
        return currentLastItemPos > mAdapter.getDataCount() - 1 && currentLastItemPos < mAdapter.getDataCount() + 4
    }

    private fun bindDetail(body: NewsDetailBody, update: Boolean) {
        // 稿件详情
        mNewDetailBody = body
        // A first bind sets up the player and attaches the adapter, while an update only refreshes
        // adapter content and the praise view; both end in non-comment mode.
        if (!update) {
            // 初始化布局
            setupVideo(body)
            binding!!.recyclerView.adapter = mAdapter
            mAdapter.setDetail(body)
            mAdapter.addRelated(mNewsRelateBody)
            binding!!.includedBottom.postPraiseCommon.setContentObject(body)
        } else {
            // 刷新布局
            mAdapter.setDetail(body)
            mAdapter.addRelated(mNewsRelateBody)
            binding!!.includedBottom.postPraiseCommon.setContentObject(body)
        }
        commentVisible(false)
    }

    private fun setupVideo(body: NewsDetailBody) {
        val player = binding!!.videoPlayer.pendingPlayer
        if (body.video != null) {
            player.playVideo(body.video, body.name)
        } else {
            // Without a video the player is set up with an empty source.
            player.setUp("")
        }
        if (!player.isPlaying) {
            // When a small window or portrait fullscreen is attached, playback is scheduled 300 ms
            // later if the manager allows autoplay. Otherwise the 4G warning follows the mobile
            // connection and the saved progress is set.
            if (SmallWindowHelper.isWindowShowing() || FullscreenTransition.isPortraitAttached()) {
                if (player.videoManager.canAutoPlay(player)) {
                    player.postDelayed({ playPendingVideo(player) }, 300)
                }
            } else {
                player.isShow4GWarn = NetUtils.isMobileConnected()
                player.setContinueProgress(videoProgress)
            }
        }
        // Zeroed so the intent's progress is used only for the first setup.
        videoProgress = 0
        player.setThumbLoader { v ->
            showCover(body, v)
        }
        // The plugin is created for and attached to the same pending player.
        ViewPlugin.Factory.of(PlayerPlugin::class.java)
            .create(binding!!.videoPlayer.pendingPlayer)
            .attach(binding!!.videoPlayer.pendingPlayer)
    }

    private fun playPendingVideo(player: NewVideoViewNext) {
        if (player.isPlaying) {
            return
        }
    }

    private fun showCover(body: NewsDetailBody, v: ImageView) {
        // The cover view is made visible before the image loads into it.
        v.visibility = View.VISIBLE
        ImageLoader.getInstance().displayImage(body.video?.coverUrl, v, ImageLoader.defaultOptions())
    }

    private fun initRecyclerView() {
        layoutManager = FocusForbidLinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        // With change animations off and zero duration, updated rows are redrawn at once with no
        // cross-fade.
        with(DefaultItemAnimator()) {
            this.changeDuration = 0L
            this.supportsChangeAnimations = false
            binding!!.recyclerView.itemAnimator = this
        }
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // On idle, comment mode is on exactly when the first visible position is past
                    // the data items: with a data count of 3, first visible 3 gives true and 2
                    // gives false.
                    commentVisible(layoutManager.findFirstVisibleItemPosition() > mAdapter.getDataCount() - 1)
                }
            }
        })
    }

    private fun initRefreshLayout() {
        binding!!.refreshLayout.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    // Offline refreshes end at once as failed with a network toast.
                    if (App.isNetConnected()) {
                        loadDetail(true)
                    } else {
                        refreshlayout.finishRefresh(false)
                        ToastUtils.showToastRes(R.string.net_error)
                    }
                }

                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    // Offline load-more ends at once as failed with a network toast.
                    if (App.isNetConnected()) {
                        // 请求下一页
                        loadMoreComments()
                    } else {
                        refreshlayout.finishLoadMore(false)
                        ToastUtils.showToastRes(R.string.net_error)
                    }
                }
            })
            this.setHeaderHeight(50f)
            this.setFooterHeight(50f)
            // Load-more starts disabled and without auto-trigger; finishLoading turns it on only
            // when the comment controller reports a next page.
            this.setEnableAutoLoadMore(false)
            this.setEnableLoadMore(false)
            setReboundInterpolator(DecelerateInterpolator())
        }
    }

    private fun initStateLayout() {
        binding!!.stateSwitchLayout.apply {
            j(R.id.state_retry) { loadDetail() }
            // Error and server-message clicks rerun loadDetail in its initial, non-update mode.
            this.setErrorClickListener { loadDetail() }
            this.setSvrMsgClickListener { loadDetail() }
            this.h(true) { finishPage(it) }
        }
    }

    private fun finishPage(v: View) {
        finish()
    }

    fun commentVisible(visible: Boolean) {
        val interactionNumber = mNewDetailBody?.interactionNum
        // The count is shown only when CheckUtils accepts interactionNum as valid and non-zero;
        // otherwise the text is empty.
        val visibleNumber = CheckUtils.isValidNonZero(interactionNumber)
        binding?.includedBottom?.apply {
            postSwitchTxt.text = if (!visibleNumber) {
                ""
            } else {
                interactionNumber
            }
            // INVISIBLE keeps the count's layout space while in comment mode.
            postSwitchTxt.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            postSwitchImg.setImageResource(
                if (visible) {
                    R.drawable.air_common_news_to_top
                } else {
                    if (visibleNumber) {
                        R.drawable.common_comment_uninput_hasnumber
                    } else {
                        R.drawable.common_comment_uninput
                    }
                }
            )
            // commentShown changes only when binding is present.
            commentShown = visible
        }
    }

    private fun loadDetail(update: Boolean = false) {
        // On success the order is bind, related items, state or refresh finish, then the first
        // comment page. On failure an update only ends the refresh, while a first load passes
        // errorType to the state layout.
        videoController.loadVideoDetails(contId, { msg ->
            bindDetail(msg, update)

            loadRelated()

            if (!update) {
                binding!!.stateSwitchLayout.q(4)
                binding!!.stateSwitchLayoutTrans.q(4)
            } else {
                binding!!.refreshLayout.finishRefresh()
            }

            loadFirstComments()
        }) { errorType, msg ->
            if (update) {
                binding!!.refreshLayout.finishRefresh()
            } else {
                binding!!.stateSwitchLayout.q(errorType)
                // Only for errorType 5 with a non-null msg is msg cast to Throwable and its
                // message shown as the server text.
                if (errorType == 5 && msg != null) {
                    binding!!.stateSwitchLayout.setSvrMsgContent((msg as Throwable).message)
                }
            }
        }
    }

    private fun loadRelated() {
        // Requested after each detail bind with the current user id, and the result is appended
        // through addRelated.
        recommendController.loadRelatedNews(
            contId, nodeId, UserSession.getUserIdLong()
        ) {
            mAdapter.addRelated(it)
        }
    }

    private fun loadMoreComments() {
        commentController.loadNextPage(contId, {
            // A null page is treated as an empty list with no next page.
            mAdapter.appendComments(it?.list ?: arrayListOf(), it?.hasNext ?: false)
            // Success and failure both finish the load-more, passing on the
            // controller's hasNextPage.
            finishLoading(false, commentController.hasNextPage())
        }, { finishLoading(false, commentController.hasNextPage()) })
    }

    private fun loadFirstComments() {
        // The first page replaces the adapter's comments, and finishing ends the refresh as well.
        commentController.loadFirstPage(contId, {
            mAdapter.loadComments(it?.list ?: arrayListOf(), it?.hasNext ?: false)
            finishLoading(true, commentController.hasNextPage())
        }, { finishLoading(true, commentController.hasNextPage()) })
    }

    /**
     * isFirst selects between ending the refresh and ending load-more. error defaults to null, in
     * which case load-more is reported as successful; load-more then stays enabled only while
     * hasNext is true.
     */
    private fun finishLoading(isFirst: Boolean, hasNext: Boolean, error: Throwable? = null) {
        if (isFirst) {
            binding!!.refreshLayout.finishRefresh()
        } else {
            binding!!.refreshLayout.finishLoadMore(error == null)
        }
        binding!!.refreshLayout.setEnableLoadMore(hasNext)
    }

    override fun getGenericClass(): Class<ActivityVideoNormBinding> =
        ActivityVideoNormBinding::class.java

    override fun getLayoutResId(): Int =
        R.layout.activity_video_norm
}
