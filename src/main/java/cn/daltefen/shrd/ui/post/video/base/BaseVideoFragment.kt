/*
 * Runs a video detail screen that puts a player above a comment list, and wires up the praise,
 * favorite, comment, share and next-video actions. onCreate reads the launch arguments and
 * bindView finds the views and attaches click handlers. onContentLoaded stores the loaded page,
 * binds its video to the pending player, rebuilds the share helpers and comment scroll listener,
 * refreshes the bottom bar, and then schedules a one-time auto-open of comments. Most handlers
 * dereference contentObject or contDetailPage with !!, so they expect content to have loaded
 * first. Dialog actions come back as EventBus events and presenter callbacks that go through
 * commonPresenter.
 */
package cn.daltefen.shrd.ui.post.video.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.CheckUtils
import click.ClickUtils as FastClickChecker
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.bean.CommentList
import cn.daltefen.shrd.bean.CommentObject
import cn.daltefen.shrd.bean.ContDetailPage
import cn.daltefen.shrd.bean.ContentObject
import cn.daltefen.shrd.lib.network.NetUtils
import cn.daltefen.shrd.lib.video.PaperVideoViewNext
import cn.daltefen.shrd.ui.base.listener.CommentVisibleScrollListener
import cn.daltefen.shrd.ui.base.praise.NewsContentPraiseView
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment
import cn.daltefen.shrd.ui.dialog.post.FullscreenShareFragment
import cn.daltefen.shrd.ui.dialog.post.PostMoreToolFragment
import cn.daltefen.shrd.ui.main.common.CommonPresenter
import cn.daltefen.shrd.ui.post.video.base.adapter.BaseVideoAdapter
import com.gyf.immersionbar.BarHide
import com.bratetia.player.MediaPlayerManager as PlayerManager
import com.bratetia.player.video.PPVideoView
import com.bratetia.player.video.PPVideoViewNext
import comment.CommentDialogHelper
import common.ContextHolder
import app.toast.ToastUtils
import event.FavoriteRequest
import event.InputCommentEvent
import event.PostCommentEvent
import event.RemoveCommentEvent
import event.RemoveCommentRequest
import event.ShareCommentEvent
import event.ShareContentEvent
import imageloading.GlideHelper
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import click.ClickUtils
import app.video.FullscreenTransition
import plugin.PlayerPlugin
import plugin.VideoPlayerPlugin
import qrshare.VideoContentShareWithQr
import app.rx.task.ConsumerTask as LoadQuoteCommentEvent
import util.NotchUtils
import share.ShareHelper
import user.session.UserSession
import player.PlayerUtils
import videodetail.FeedbackView
import videodetail.VideoPresenter
import videoevent.PrepareEndListener
import share.ShareDialogController as ShareType2

/**
 * Base screen for a video detail page: a player above a comment list. EventBus subscribers here
 * receive events only between onStart and onStop.
 */
abstract class BaseVideoFragment<VNBA : BaseVideoAdapter, BVP : VideoPresenter> :
    RecyclerFragment<CommentList, VNBA, BVP>(), FeedbackView, CommentVisibleScrollListener.ScrollListener,
    PostMoreToolFragment.ShareHost, PrepareEndListener, PaperVideoViewNext.ShareListener, UserSession.StateListener {
    private var immersionBarView: View? = null
    private var playerContainer: ViewGroup? = null
    private var backContainer: ViewGroup? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var shareIcon: ImageView? = null
    private var toolbarContainer: ViewGroup? = null
    private var commentInputView: ViewGroup? = null
    private var praiseIcon: ImageView? = null
    private var interactionText: TextView? = null
    private var praiseButton: ViewGroup? = null
    private var praiseView: NewsContentPraiseView? = null
    private var shareButton: View? = null
    private var moreButton: View? = null
    /**
     * A public JVM field that bindView fills. Its pendingPlayer is the player that gets bound,
     * started and given plugins.
     */
    @JvmField
    var videoView: PaperVideoViewNext? = null
    /**
     * Read from the "key_cont_id" argument, which defaults to 0. showMoreTool passes it as a
     * string.
     */
    @JvmField
    var contId: Long = 0
    private var commonPresenter: CommonPresenter? = null
    /**
     * Set when a comment screen returns a positive result. Whichever of onListDataLoaded or
     * onMoreComments runs next scrolls to the comment section and clears it, so each result
     * scrolls once.
     */
    private var scrollToCommentPending = false
    private var contDetailPage: ContDetailPage? = null
    private var contentObject: ContentObject? = null
    private var moreToolFragment: PostMoreToolFragment? = null
    private var videoShareHelper: ShareType2? = null
    private var commentScrollListener: CommentVisibleScrollListener? = null
    private var contentShareHelper: ShareHelper? = null
    /**
     * Consumed once by autoOpenComment and cleared there, so later content reloads do not reopen
     * comments.
     */
    private var openCommentOnStart = false
    /**
     * Start position for the first bind only. bindVideoContent resets it to 0 after use, so later
     * videos start from the beginning.
     */
    private var videoProgress: Long = 0
    private var hasStartedPlaying = false
    private var flowDataShow = false
    /**
     * Created on the first showCommentInput and then reused, with its content and target replaced
     * on each call.
     */
    private var commentInputDialog: CommentDialogHelper? = null
    private var fullscreenShareFragment: FullscreenShareFragment? = null
    /**
     * Computed on each content load and passed to the more-tool dialog.
     */
    private var hasShareInfo = false

    /**
     * Nothing is shown without network. In landscape fullscreen the share dialog is shown in the
     * parent fragment manager; otherwise the share panel from videoShareHelper is used.
     */
    override fun onShare(pvv: PPVideoView) {
        if (stateLayout.checkNetwork()) {
            if (pvv.isLandscapeFullscreen()) {
                // A new dialog is created on each share and kept in the field so dismissOverlays
                // can close it. The target fragment links it back here with request code 0.
                fullscreenShareFragment = FullscreenShareFragment.newInstance()
                fullscreenShareFragment!!.setTargetFragment(this, 0)
                fullscreenShareFragment!!.show(parentFragmentManager, FullscreenShareFragment::class.java.simpleName)
            } else {
                videoShareHelper!!.showFromContext(hostContext)
            }
        }
    }

    /**
     * Opens the shared comment input for the event's comment object and callback.
     */
    @Subscribe
    fun inputComment(event: InputCommentEvent){
        showCommentInput(
            event.commentObject,
            event.consumer,
            event.text
        )
    }

    /**
     * When isLoginEnabled returns false nothing runs, and bC is never called.
     */
    override fun toggleCollect(z: Boolean, bC: Consumer<Boolean>) {
        if (isLoginEnabled()) {
            toggleFavorite(z, bC)
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice while still registered, so this
        // must stay paired with the unregister in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds the video share panel. Its share-content action opens the page-level share from
     * contDetailPage rather than the video share.
     */
    protected fun createVideoShareView(content: ContentObject?): ShareType2 {
        return VideoContentShareWithQr(hostContext, content, null).setOnShareContent {
            shareContentForPage(it)
        }
    }

    private fun shareContentForPage(obj: ContentObject?) {
        // A new ShareHelper is built from the current page on each call and shown on the host
        // activity.
        createContentShareHelper(contDetailPage).showFromContext(hostActivity)
    }

    @Subscribe
    fun shareComment(event: ShareCommentEvent) {
        throw NullPointerException()
    }

    /**
     * Registers this fragment as the player listener (onVideoPrepared) and fullscreen share
     * listener (onShare). It relies on bindView having already filled titleText and videoView.
     */
    override fun initSwipeBack(savedInstanceState: Bundle?) {
        super.initSwipeBack(savedInstanceState)
        titleText!!.visibility = View.GONE
        videoView!!.addPlayerListener(this)
        videoView!!.setFullscreenShareListener(this)
    }

    override fun onContentLoaded(list: CommentList?) {
        super.onContentLoaded(list)
        contDetailPage = list?.contDetailPage
        contentObject = list?.contDetailPage?.data?.content
        // 播放器封面图
        val picUrl: String? = contDetailPage?.data?.coverPic
        if (!picUrl.isNullOrEmpty()) {
            // Warms Glide's cache with the cover image using the application context, so the load
            // does not depend on this fragment's lifecycle.
            GlideHelper.with(ContextHolder.appContext()).load(contDetailPage!!.data!!.coverPic).preload()
        }
        contentObject?.let {
            bindVideoContent(it)
        }
        // Share helpers are rebuilt on every load so they match the current content. Dismissing
        // the video share also closes any more-tool or fullscreen share dialog.
        videoShareHelper = createShareHelper(contentObject)
        videoShareHelper!!.setDismissListener { dismissOverlays() }
        contentShareHelper = createContentShareHelper(contDetailPage)
        hasShareInfo = CheckUtils.hasShareInfo(contentObject?.shareInfo)
        // The old listener is removed before a new one is added, so reloads do not stack
        // listeners. The new listener captures the comment position at construction, so it is
        // rebuilt whenever the list can change.
        commentScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        commentScrollListener = CommentVisibleScrollListener(adapter!!.commentPosition(), this)
        recyclerView.addOnScrollListener(commentScrollListener!!)
        // This Boolean tag is what togglePraise reads and flips. It is reset to false on every
        // load, and togglePraise casts it without a null check.
        praiseButton!!.setTag(R.id.y2, false)
        val interactionNumber = contentObject?.interactionNum
        val hasCount: Boolean = CheckUtils.hasCount(interactionNumber)
        interactionText!!.text = if (hasCount) interactionNumber else ""
        interactionText!!.visibility = View.VISIBLE
        praiseIcon!!.setImageResource(if (hasCount) R.drawable.W else R.drawable.N)
        CheckUtils.isPraiseClosed(contentObject?.closePraise)
        val sadPraisePresent = CheckUtils.isSad(contentObject?.isSad)
        praiseView!!.setContentObject(contentObject)
        // The praise view is hidden whenever the content's sad flag is set.
        praiseView!!.visibility = if (sadPraisePresent) View.GONE else View.VISIBLE
        showContent()
        // Runs only if the fragment is still added after 300 ms. autoOpenComment then waits
        // another 300 ms, so an auto-open click lands about 600 ms after content loads.
        postDelayedIfAdded(Runnable {
            onDelayedComment(this@BaseVideoFragment)
        }, 300L)
    }

    override fun onListDataLoaded(refresh: Boolean, list: CommentList?) {
        super.onListDataLoaded(refresh, list)
        if (scrollToCommentPending) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager!!.scrollToPositionWithOffset(adapter!!.commentSection.startPosition(), 0)
            scrollToCommentPending = false
        }
    }

    override fun onMoreComments(commentList: CommentList) {
        adapter!!.appendComments(commentList)
        if (scrollToCommentPending) {
            scrollToPositionTop(adapter!!.commentSection.startPosition())
            scrollToCommentPending = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. Null data or a missing "RESULT" extra compares as not
        // true, so nothing reloads.
        if (requestCode == 1) {
            if (data?.getBooleanExtra("RESULT", false) == true) {
                scrollToCommentPending = true
                presenter!!.loadComments()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance and released in onDestroyView.
        commonPresenter = CommonPresenter(context)
        // With no arguments, each value falls back to 0 or false.
        videoProgress = arguments?.getLong("key_video_progress", 0L) ?: 0L
        openCommentOnStart = arguments?.getBoolean("key_to_comment", false) ?: false
        flowDataShow = arguments?.getBoolean("KEY_FLOW_DATA_SHOW", false) ?: false
        contId = arguments?.getLong("key_cont_id") ?: 0L
    }

    override fun getLayoutId(): Int {
        return R.layout.T1
    }

    override fun useRecyclerAdapterForEmpty(): Boolean {
        return true
    }

    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        immersionBarView = bindSource.findViewById(R.id.i4)
        videoView = bindSource.findViewById(R.id.vj)
        playerContainer = bindSource.findViewById(R.id.Wg)
        backContainer = bindSource.findViewById(R.id.Sg)
        backButton = bindSource.findViewById(R.id.Rg)
        titleText = bindSource.findViewById(R.id.rh)
        shareIcon = bindSource.findViewById(R.id.jh)
        toolbarContainer = bindSource.findViewById(R.id.C0)
        commentInputView = bindSource.findViewById(R.id.Cc)
        praiseIcon = bindSource.findViewById(R.id.Oc)
        interactionText = bindSource.findViewById(R.id.Pc)
        praiseButton = bindSource.findViewById(R.id.Nc)
        praiseView = bindSource.findViewById(R.id.Ic)
        shareButton = bindSource.findViewById(R.id.Lc)
        moreButton = bindSource.findViewById(R.id.Ec)
        // Every click handler except the praise button goes through the fast-click filter keyed by
        // the view id.
        backContainer!!.setOnClickListener {
            goBack(it)
        }
        backButton!!.setOnClickListener {
            goBack(it)
        }
        praiseButton!!.setOnClickListener {
            togglePraise(it)
        }
        commentInputView!!.setOnClickListener {
            clickCommentInput(it)
        }
        shareButton!!.setOnClickListener {
            shareVideo(it)
        }
        moreButton!!.setOnClickListener {
            showMoreTool(it)
        }
    }

    override fun initImmersionBar() {
        // Without a notch the status bar is hidden. With a notch, immersionBarView stands in as
        // the status bar area.
        if (!NotchUtils.hasNotch()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        } else {
            immersionBar.statusBarView(immersionBarView).init()
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Hides the player controller as soon as the user starts dragging the comment
                // list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    videoView!!.pendingPlayer.hideController()
                }
            }
        })
    }

    override fun initStateLayout() {
        super.initStateLayout()
        // Back from the state layout goes through goBack, so it gets the same fast-click
        // filtering.
        stateLayout.setBackListener { view ->
            goBack(view)
        }
    }

    override fun onVideoPrepared(ppv: PPVideoView) {
        // Marked as started only when content is known, and it stays set until the next
        // bindVideoContent resets it.
        if (!hasStartedPlaying && contentObject != null) {
            hasStartedPlaying = true
        }
        autoFullscreenIfNeeded(ppv)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so userStateChange only fires while a view
        // exists.
        UserSession.registerStateListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        commonPresenter!!.release()
        UserSession.unregisterStateListener(this)
    }

    protected fun dismissOverlays() {
        // Closes whichever of the more-tool and fullscreen share dialogs is currently referenced.
        if (moreToolFragment != null) {
            moreToolFragment!!.dismiss()
        }
        if (fullscreenShareFragment != null) {
            fullscreenShareFragment!!.dismiss()
        }
        PlayerManager.getInstance().getCurrentView()?.let {
            (it as PPVideoView).isFullscreen()
        }
    }

    /**
     * When z is true the count is made INVISIBLE, which keeps its layout space, and the icon
     * switches. Otherwise the icon depends on whether a count exists. The tag is stored so the
     * next togglePraise flips it. This requires contentObject to be loaded.
     */
    override fun updatePraiseState(z: Boolean) {
        val interactionNumber = contentObject!!.interactionNum
        val hasCount: Boolean = CheckUtils.hasCount(interactionNumber)
        interactionText!!.text = if (hasCount) interactionNumber else ""
        interactionText!!.visibility = if (z) View.INVISIBLE else View.VISIBLE
        val resId = if (z) R.drawable.q else if (hasCount) R.drawable.W else R.drawable.N
        praiseIcon!!.setImageResource(resId)
        praiseButton!!.setTag(R.id.y2, z)
    }

    override fun updateAdapterPage(contDetailPage: ContDetailPage) {
        // Does nothing while the adapter is null.
        adapter?.updateDetail(contDetailPage)
    }

    private fun bindVideoContent(obj: ContentObject){
        videoView!!.pendingPlayer.let { pendingPlayer ->
            pendingPlayer.setContentObject(obj)
            pendingPlayer.setShareCallback {
                shareVideo(it)
            }
            obj.video?.let {
                pendingPlayer.setUpVideo(it, contentObject!!.name)
            } ?: pendingPlayer.setUp("")

            // There are three paths. If the player is already prepared, only the fullscreen check
            // runs. If play is not blocked and no fullscreen transition is running, playback
            // starts at videoProgress with the mobile-network flag set. Otherwise, a player that
            // is still preparing gets one recheck after 300 ms.
            if (pendingPlayer.isPrepared()) {
                autoFullscreenIfNeeded(pendingPlayer)
            } else {
                if (!ClickUtils.isPlayBlocked() && !FullscreenTransition.isRunning()) {
                    pendingPlayer.setMobileNetwork(NetUtils.isMobileConnected())
                    pendingPlayer.startWithProgress(videoProgress)
                } else {
                    if (pendingPlayer.isPreparing()) {
                        pendingPlayer.postDelayed(Runnable {
                            if (pendingPlayer.isPrepared()) {
                                autoFullscreenIfNeeded(pendingPlayer)
                            }
                        }, 300L)
                    }
                }
            }
            // Clearing these makes the saved start position apply to the first bind only, and lets
            // onVideoPrepared mark the new video as started.
            videoProgress = 0
            hasStartedPlaying = false
            // Next-video settings come from the adapter and are skipped when there is no adapter.
            adapter?.run {
                videoView!!.setHasNextVideo(hasRecommendations())
                videoView!!.setNextVideoTitle(forwardName)
                videoView!!.setVideoSize(waterMarkSize)
                videoView!!.setNextPendingListener(object : PPVideoViewNext.NextPendingListener {
                    override fun onNextPending(pvn: PPVideoViewNext) {
                        // Requests the next video after 5500 ms under the "DISPOSE_KEY_NEXT" key,
                        // which onNextCancel cancels. For example, a cancel 3 s after pending
                        // means no request is sent, while onNextPlay requests it at once.
                        this@BaseVideoFragment.presenter!!.postDelayedWithKey("DISPOSE_KEY_NEXT", 5500L) {
                            onNextVideoPending(pvn)
                        }
                    }

                    override fun onNextCancel(pvn: PPVideoViewNext, z: Boolean) {
                        this@BaseVideoFragment.presenter!!.cancelDelayed("DISPOSE_KEY_NEXT")
                    }

                    override fun onNextPlay(pvn: PPVideoViewNext, z: Boolean) {
                        onNextVideoPending(pvn)
                    }
                })
            }
            // 为待播放的播放器挂载插件
            PlayerPlugin.Factory.of(VideoPlayerPlugin::class.java)
                .create(arrayOf<Any?>(videoView!!.pendingPlayer))
                .attach(videoView!!.pendingPlayer)
        }
    }

    fun clickCommentInput(view: View) {
        if (FastClickChecker.isFastClick(view.id)) {
            return
        } else {
            showCommentInput()
        }
    }

    /**
     * Nothing opens while the fast-click filter rejects the tap or the network check fails. The
     * dialog gets the content id, the favorited flag and hasShareInfo, and it needs contentObject
     * to be loaded.
     */
    fun showMoreTool(view: View) {
        if (FastClickChecker.isFastClick(view.id)) {
            return
        }
        if (stateLayout.checkNetwork()) {
            moreToolFragment = PostMoreToolFragment.newInstance(
                contId.toString(),
                CheckUtils.isFavorited(contentObject!!.isFavorited),
                false, true, hasShareInfo
            )
            moreToolFragment!!.setTargetFragment(this, 0)
            moreToolFragment!!.show(parentFragmentManager, PostMoreToolFragment::class.java.simpleName)
        }
    }

    fun shareVideo(view: View) {
        if (FastClickChecker.isFastClick(view.id)) {
            return
        }
        videoShareHelper!!.showFromContext(hostContext)
    }

    fun togglePraise(view: View) {
        // 在评论区与正文之间切换
        val liked = view.getTag(R.id.y2) as Boolean
        // Worked example: the first tap reads the tag as false, scrolls to commentPosition and
        // calls updatePraiseState(true). The next tap reads true, scrolls back to contentPosition
        // and restores the false state.
        scrollToPositionTop(if (!liked) adapter!!.commentPosition() else adapter!!.contentPosition())
        updatePraiseState(!liked)
    }

    fun goBack(view: View) {
        if (FastClickChecker.isFastClick(view.id)) {
            return
        }
        // When the fragment is detached, activity is null and nothing happens.
        val activity: ComponentActivity? = activity
        activity?.onBackPressed()
    }

    fun onNextVideoPending(pvn: PPVideoViewNext) {
        // Passes the adapter's forward content and whether the player is currently fullscreen.
        presenter!!.requestNextVideo(adapter!!.forwardCont, pvn.isFullscreen())
    }

    private fun onRemoveCommentResult(info: BaseInfo) {
        // The code is compared as a string, and a null code is not equal. On success the whole
        // list refreshes. Otherwise the server text or a fallback message is shown.
        if (TextUtils.equals(info.code, "200")) {
            showSuccessToast()
            presenter!!.refresh()
        } else {
           showResultMessage(info)
        }
    }

    fun toggleFavorite(currentFavorited: Boolean, bC: Consumer<Boolean>?) {
        // currentFavorited selects the request. The result callbacks update
        // contentObject.isFavorited and report the new state to bC.
        if (currentFavorited) {
            val consumer = Consumer<BaseInfo> { info: BaseInfo -> onCancelFavoriteResult(bC, info) }
            commonPresenter!!.cancelFavorite(FavoriteRequest(contentObject!!.contId, consumer))
        } else {
            val consumer = Consumer<BaseInfo> { info: BaseInfo -> onFavoriteResult(bC, info) }
            commonPresenter!!.addFavorite(FavoriteRequest(contentObject!!.contId, consumer))
        }
    }

    /**
     * MAIN thread mode delivers this on the UI thread. Subscribers here without a thread mode run
     * on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeComment(event: RemoveCommentEvent) {
        val consumer = Consumer<BaseInfo> { info: BaseInfo -> onRemoveCommentResult(info) }
        val request = RemoveCommentRequest(event.commentId, consumer)
        commonPresenter!!.removeComment(request)
    }

    @Subscribe
    fun shareContent(event: ShareContentEvent) {
        // 5 分享正文页面，其余为视频分享
        when (event.type) {
            // Types 1 to 3 go straight to a target. Type 5 is safe-called, so it does nothing
            // before content loads. The other types need videoShareHelper, which exists only after
            // onContentLoaded.
            1 -> videoShareHelper!!.shareToChat()
            2 -> videoShareHelper!!.shareToTimeline()
            3 -> videoShareHelper!!.shareToWeibo()
            5 -> contentShareHelper?.showFromContext(hostActivity)
            else -> videoShareHelper!!.showFromContext(hostContext)
        }
    }

    @Subscribe
    fun loadMoreQuoteComment(event: LoadQuoteCommentEvent?) {
        // The event is forwarded unchanged, including when it is null.
        commonPresenter!!.onCommentList(event)
    }

    @Subscribe
    fun postComment(event: PostCommentEvent?) {
        commonPresenter!!.postComment(event)
    }

    fun createContentShareHelper(detailPage: ContDetailPage?): ShareHelper {
        // The page must be non-null, and its content's shareInfo feeds the helper.
        return ShareHelper(hostContext, detailPage!!.data.content.shareInfo, null)
    }

    fun createShareHelper(content: ContentObject?): ShareType2 {
        return createVideoShareView(content)
    }

    override fun getShareType(): ShareType2? {
        // Null until onContentLoaded builds the helper.
        return videoShareHelper
    }

    private fun onCancelFavoriteResult(consumer: Consumer<Boolean>?, result: BaseInfo) {
        // On success the consumer gets false, the new unfavorited state, and the flag becomes "0".
        // On failure it gets true, meaning unchanged, and the server description is shown, or a
        // fallback string when that is empty.
        if (CheckUtils.isSuccess(result)) {
            consumer?.accept(false)
            contentObject!!.isFavorited = "0"
            ToastUtils.showToast(R.string.y3)
        } else {
            consumer?.accept(true)
            if (!TextUtils.isEmpty(result.desc)) {
                ToastUtils.showText(result.desc)
            } else {
                ToastUtils.showToast(R.string.x3)
            }
        }
    }

    private fun onFavoriteResult(consumer: Consumer<Boolean>?, result: BaseInfo) {
        // This mirrors cancellation. On success the consumer gets true and the flag becomes "1".
        // On failure it gets false, with the server description or a fallback message.
        if (CheckUtils.isSuccess(result)) {
            consumer?.accept(true)
            contentObject!!.isFavorited = "1"
            ToastUtils.showToast(R.string.K)
        } else {
            consumer?.accept(false)
            if (!TextUtils.isEmpty(result.desc)) {
                ToastUtils.showText(result.desc)
            } else {
                ToastUtils.showToast(R.string.J)
            }
        }
    }

    private fun showCommentInput(
        commentObject: CommentObject? = null,
        consumer: Consumer<Boolean>? = null,
        s: String? = null
    ) {
        // When no comment object is given, the target is reset to null, so an earlier reply target
        // is not carried into a new comment. The callback is replaced on every call, even with
        // null.
        if (commentInputDialog == null) {
            commentInputDialog = CommentDialogHelper(
                contentObject!!.contId,
                contentObject!!.name, commentObject
            )
        } else if (commentObject != null) {
            commentInputDialog!!.update(
                contentObject!!.contId,
                contentObject!!.name, commentObject
            )
        } else {
            commentInputDialog!!.update(
                contentObject!!.contId,
                contentObject!!.name,
                null
            )
        }
        commentInputDialog!!.setCallback(consumer)
        commentInputDialog!!.show(childFragmentManager)
    }

    private fun showSuccessToast() {
        ToastUtils.showToast(R.string.a0)
    }

    private fun showResultMessage(info: BaseInfo) {
        if (!TextUtils.isEmpty(info.desc)) {
            ToastUtils.showText(info.desc)
        } else {
            ToastUtils.showToast(R.string.Z)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Base back handling runs only when PlayerUtils.handleBackPressed returns false.
        return PlayerUtils.handleBackPressed(hostContext) || super.onBackPressedSupport()
    }

    override fun switchState(state: Int, o: Any?) {
        super.switchState(state, o)
        // Any state other than 4 stops the pending player's playback.
        if (state != 4) {
            videoView!!.pendingPlayer.stopPlayback()
        }
    }

    private fun autoFullscreenIfNeeded(pvv: PPVideoView) {
        // Fullscreen is entered only when the player is not already fullscreen and the page's
        // fullScreen flag passes the check. Before content loads, contDetailPage is null and
        // nothing happens.
        if (!pvv.isFullscreen()) {
            if (contDetailPage != null && CheckUtils.isFullScreen(contDetailPage!!.data.fullScreen)) {
               pvv.enterFullscreen()
            }
        }
    }

    private fun autoOpenComment() {
        if (openCommentOnStart) {
            openCommentOnStart = false
            val mockButton: View = View(hostContext)
            mockButton.setTag(R.id.y2, false)
            // Clicking the real praise button runs togglePraise, which scrolls to the comments
            // while the tag is still false.
            presenter!!.postDelayed(300L) {
                clickPraiseButton(this@BaseVideoFragment)
            }
        }
    }

    private fun clickPraiseButton(fragment: BaseVideoFragment<VNBA, BVP>) {
        fragment.praiseButton!!.performClick()
    }

    private fun onDelayedComment(fragment: BaseVideoFragment<VNBA, BVP>) {
        fragment.autoOpenComment()
    }

    override fun userStateChange(logined: Boolean) {
        //用户状态改变
        if (logined && adapter != null) {
            presenter!!.reloadData()
        }
    }

    companion object
}
