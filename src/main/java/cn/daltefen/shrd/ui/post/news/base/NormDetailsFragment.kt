/*
 * Shows one news article as a scrolling detail page: a subclass-supplied controller loads the
 * detail, and the fragment binds the author bar, comment count, praise view and voice button, then
 * builds a subclass-supplied adapter inside a RecyclerView that scrolls within an outer
 * BetterNestedScrollView. Related news and the first comment page are requested in parallel, but
 * both are held in newsRelate and pageBody until the web-load-finished step sets relateLoaded;
 * fillRelateOrComment then hands them to the adapter. A comment button jumps between the article
 * and its comments by scroll position, and keeps its current state as a Boolean tag under R.id.y2.
 * The last scroll offset is kept in the companion object, so reopening the same article restores
 * it. EventBus and UserSession listeners are added in onViewCreated and removed in onDestroyView.
 */
package cn.daltefen.shrd.ui.post.news.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.BetterNestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.font.NavHelper

import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.ImageObject
import cn.daltefen.shrd.bean.VoiceInfo
import cn.daltefen.shrd.bean.reprot.ReportObject
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.NewsRelateBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.share.helper.ShareMoreCardLauncher
import cn.daltefen.shrd.ui.base.praise.NewNewsPraiseView
import cn.daltefen.shrd.ui.dialog.post.NewPostMoreToolFragment
import cn.daltefen.shrd.ui.main.base.comment.controller.CommentController
import cn.daltefen.shrd.ui.main.base.comment.input.CommentInputFragment
import cn.daltefen.shrd.ui.main.common.CommonController
import cn.daltefen.shrd.ui.post.news.NormDetailsController
import cn.daltefen.shrd.ui.post.news.RecommendController
import cn.daltefen.shrd.ui.post.news.base.adapter.NormDetailsAdapter
import cn.daltefen.shrd.ui.post.news.base.data.NewsClickedBean
import cn.daltefen.shrd.ui.post.news.base.media.MediaSuspendView
import cn.daltefen.shrd.ui.post.preview.ImagePreviewActivity
import cn.daltefen.shrd.widget.follow.FollowShapeView

import com.gyf.immersionbar.ImmersionBar
import com.jsheng.stateswitchlayout.StateSwitchLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI

import app.log.DebugLog

import app.toast.ToastUtils
import user.session.UserSession

import screen.ScreenUtils

import event.RefreshCommentEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.lifecycle.ActivityTracker

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import app.audio.AudioPlaybackManager

import app.playback.VoiceTarget

import app.util2.CheckUtils

import org.greenrobot.eventbus.ThreadMode

import player.PlayerUtils

import click.ClickUtils

import image.ImageLoader

import event.WebLoadFinishEvent


/**
 * Generic over the adapter type so that subclasses supply both the adapter (createAdapter) and the
 * detail controller (createController); it also serves as the collect listener for the more panel,
 * the scroll listener, the voice target and the login-state listener.
 */
abstract class NormDetailsFragment<NA : NormDetailsAdapter> : BaseFragment(),
    NewPostMoreToolFragment.CollectListener,
    BetterNestedScrollView.OnScrollChangeListener,
    VoiceTarget,
    UserSession.StateListener {

    /**
     * Each controller is built lazily on first use and is given the fragment lifecycle.
     */
    private val commonController: CommonController by lazy { CommonController(lifecycle) }
    private val commentController: CommentController by lazy { CommentController(lifecycle) }
    private val recommendController: RecommendController by lazy { RecommendController(lifecycle) }
    private val shareHelper: ShareMoreCardLauncher by lazy { ShareMoreCardLauncher() }
    private val commentInputFragment: CommentInputFragment by lazy {
        CommentInputFragment.newInstance()
    }
    /**
     * Article id from "key_cont_id"; it is 0 when no arguments are present. It is used as a string
     * for voice matching and as a Long for network calls.
     */
    @JvmField
    protected var contId: Long = 0
    private var nodeId: Long = 0
    /**
     * Set only by onActivityResult, for request code 1 with a true RESULT extra.
     */
    private var resultOk = false
    @JvmField
    protected var onlyComment = false
    /**
     * When true, the first web-load-finished pass jumps straight to the comments instead of
     * restoring the saved offset.
     */
    private var toComment = false
    private var wxApi: IWXAPI? = null
    /**
     * createTime and dataReadyTime are timestamps whose differences are only printed in
     * handleWebLoadFinishEvent.
     */
    private var createTime = 0L
    private var dataReadyTime = 0L
    @JvmField
    protected var offline = false
    private var offlineFilePath: String? = null
    private var forwardType: String? = null
    @JvmField
    protected var reportObject: ReportObject? = null
    /**
     * Created once, on the first bindNewsDetail; later detail loads reuse it.
     */
    private var adapter: NA? = null
    private lateinit var controller: NormDetailsController
    private var morePanel: NewPostMoreToolFragment? = null
    /**
     * Offset to return to when leaving the comments through the comment button, within this
     * instance.
     */
    private var savedScrollOffset = 0
    private var userInfoLayout: ViewGroup? = null
    private var userNameView: TextView? = null
    private var userAvatar: ImageView? = null
    private var vipIcon: ImageView? = null
    private var followView: FollowShapeView? = null
    private var topBar: View? = null
    private var toolbarLayout: ViewGroup? = null
    private var navLayout: ViewGroup? = null
    private var webContainer: ViewGroup? = null
    private var commentEntry: ViewGroup? = null
    private var commentIcon: ImageView? = null
    private var commentCountView: TextView? = null
    private var commentButton: ViewGroup? = null
    private var praiseView: NewNewsPraiseView? = null
    private var shareIcon: ImageView? = null
    private var inputBar: LinearLayout? = null
    private var closeIcon: ImageView? = null
    private var bottomLayout: ViewGroup? = null
    private var scrollView: BetterNestedScrollView? = null
    private var mediaView: MediaSuspendView? = null
    private var contentContainer: ViewGroup? = null
    private var titleText: TextView? = null
    private var voiceButton: View? = null
    private var headerView: View? = null
    private var backButton: View? = null
    private var moreButton: View? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var stateLayout: StateSwitchLayout? = null
    /**
     * Latest responses, cached so they can be pushed to the adapter later if they arrive before
     * relateLoaded is set.
     */
    private var newsDetail: NewsDetailBody? = null
    private var newsRelate: NewsRelateBody? = null
    private var pageBody: PageBody<CommentBody>? = null
    /**
     * Scroll threshold for showing the author bar in the top bar; 0 means not yet measured, so
     * onScrollChange measures it again.
     */
    private var topOffset = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Becomes true once the delayed web-load-finished step has flushed the cached related news and
     * comments; after that, new results go straight to the adapter.
     */
    private var relateLoaded = false

    /**
     * Order matters here: the controller must exist before loadDetail, and the state, refresh and
     * recycler setup must run before any data is bound. The global-layout listener re-posts the
     * media top-margin update after every layout.
     */
    override fun initSwipeBack(arguments: Bundle?) {
        super.initSwipeBack(arguments)
        controller = createController()
        initStateLayout()
        initRefreshLayout()
        initRecyclerView()
        scrollView!!.viewTreeObserver.addOnGlobalLayoutListener { scheduleScrollCheck() }
        // While the media view shows its tiny view, the web container is made invisible, and it is
        // shown again when the tiny view hides.
        mediaView!!.setTinyViewCallback(object : MediaSuspendView.TinyViewCallback {
            override fun onHide() {
                webContainer!!.visibility = View.VISIBLE
            }

            override fun onShow() {
                webContainer!!.visibility = View.INVISIBLE
            }
        })
        loadDetail()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(webContainer)
            .init()
    }

    override fun getLayoutId(): Int = R.layout.Y0

    /**
     * Looks up every view by id and wires the click handlers; the input bar's click goes to
     * onShareClick.
     */
    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        userInfoLayout = bindSource.findViewById(R.id.T9)
        userNameView = bindSource.findViewById(R.id.Th)
        userAvatar = bindSource.findViewById(R.id.f8)
        vipIcon = bindSource.findViewById(R.id.g8)
        followView = bindSource.findViewById(R.id.M4)
        topBar = bindSource.findViewById(R.id.i4)
        toolbarLayout = bindSource.findViewById(R.id.Ug)
        navLayout = bindSource.findViewById(R.id.C0)
        webContainer = bindSource.findViewById(R.id.Wg)
        commentEntry = bindSource.findViewById(R.id.Cc)
        commentIcon = bindSource.findViewById(R.id.Oc)
        commentCountView = bindSource.findViewById(R.id.Pc)
        commentButton = bindSource.findViewById(R.id.Nc)
        praiseView = bindSource.findViewById(R.id.Ic)
        shareIcon = bindSource.findViewById(R.id.Mc)
        inputBar = bindSource.findViewById(R.id.Lc)
        closeIcon = bindSource.findViewById(R.id.c6)
        bottomLayout = bindSource.findViewById(R.id.u3)
        scrollView = bindSource.findViewById(R.id.Ab)
        mediaView = bindSource.findViewById(R.id.Ta)
        contentContainer = bindSource.findViewById(R.id.h9)
        titleText = bindSource.findViewById(R.id.Za)
        voiceButton = bindSource.findViewById(R.id.ah)
        headerView = bindSource.findViewById(R.id.bh)
        backButton = bindSource.findViewById(R.id.Yg)
        moreButton = bindSource.findViewById(R.id.Ec)
        recyclerView = bindSource.findViewById(R.id.de)
        refreshLayout = bindSource.findViewById(R.id.ie)
        stateLayout = bindSource.findViewById(R.id.Rf)
        backButton!!.setOnClickListener { onBackClick(it) }
        voiceButton!!.setOnClickListener { onVoiceClick(it) }
        commentButton!!.setOnClickListener { onCommentSwitchClick(it) }
        commentEntry!!.setOnClickListener { onCommentClick(it) }
        inputBar!!.setOnClickListener { onShareClick(it) }
        moreButton!!.setOnClickListener { onMoreClick(it) }
    }

    /**
     * The button is selected only when playback is on and the playing item's contId equals this
     * article's id. Nothing changes while the button is hidden.
     */
    override fun updateVoiceState(voiceInfo: VoiceInfo?, playing: Boolean) {
        if (voiceButton!!.visibility == View.VISIBLE) {
            voiceButton!!.isSelected =
                voiceInfo != null && TextUtils.equals(voiceInfo.contId, contId.toString()) && playing
        }
    }

    override fun doCollect(collect: Boolean, callback: (Boolean) -> Unit) {
        toggleFavorite(collect, callback)
    }

    /**
     * Reports the voice button's global visible rectangle, so the audio layer knows where the
     * button sits on screen.
     */
    override fun getAudioPosition(): Rect {
        return Rect().also { voiceButton!!.getGlobalVisibleRect(it) }
    }

    /**
     * Only clicks of type 3 are handled. The preview opens at the index of the image whose id
     * matches; because the loop does not stop, the last match wins, and with no match the index
     * stays 0. For example, ids "a","b","c" with a clicked imageId of "b" give index 1.
     */
    @Subscribe
    fun handleNewsClickedBean(clickedBean: NewsClickedBean) {
        if (clickedBean.type != 3) return
        val imageInfo = newsDetail?.textInfo?.images ?: return
        var index = 0
        imageInfo.forEachIndexed { i, image ->
            if (TextUtils.equals(image.id, clickedBean.imageId.toString())) {
                index = i
            }
        }
        markClickedImage(imageInfo, clickedBean)
        if (imageInfo.isNotEmpty()) {
            NavHelper.openImagePreview(hostContext, index, imageInfo)
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. It is accepted when its
     * code is -1 or equals the host activity's hashCode, and it is removed as a sticky event so it
     * is not delivered again. loadDetail also calls it directly with its own activity's hashCode.
     */
    @SuppressLint("ObjectAnimatorBinding")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleWebLoadFinishEvent(event: WebLoadFinishEvent) {
        val eventHasCode = event.activityHashCode
        val activityHashCode = hostActivity.hashCode()
        println("event handle eventHasCode $eventHasCode, activityHashCode $activityHashCode")
        if (eventHasCode != -1 && eventHasCode != activityHashCode) return
        EventBus.getDefault().removeStickyEvent(event)
        println("all2 ${System.currentTimeMillis() - dataReadyTime}")
        println("all1 ${System.currentTimeMillis() - createTime}")
        // Without text info there is no article body to scroll within, so the scroll restore and
        // the data flush are skipped.
        if (newsDetail?.textInfo == null) return
        scrollView!!.post { checkScrollToComment() }
        // Delays the hand-off of related news and comments by 200 ms after the body finishes. If
        // this runs a second time, fillRelateOrComment returns early because relateLoaded is
        // already true.
        postDelayedIfAdded({
            fillRelateOrComment()
            relateLoaded = true
        }, 200L)
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads all arguments before super.onCreate, so the fields are already set when it runs.
     * Missing arguments or keys give false, 0 or null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        createTime = System.currentTimeMillis()
        onlyComment = arguments?.getBoolean("key_only_comment") ?: false
        toComment = arguments?.getBoolean("key_to_comment") ?: false
        contId = arguments?.getLong("key_cont_id") ?: 0L
        nodeId = arguments?.getLong("key_node_id") ?: 0L
        offline = arguments?.getBoolean("key_offline") ?: false
        setOfflineFilePath(arguments?.getString("key_offline_file_path"))
        forwardType = arguments?.getString("key_forward_type")
        reportObject = arguments?.getParcelable("key_report_object")
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserSession.registerStateListener(this)
        registerEventBus()
    }

    /**
     * Undoes what onViewCreated and bindVoice set up, and saves the scroll position so that a
     * later visit to the same article can restore it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        adapter?.releaseWebView()
        UserSession.unregisterStateListener(this)
        saveScrollPosition()
        wxApi?.also {
            it.unregisterApp()
            it.detach()
        }
        // Mirrors bindVoice, which adds the audio listener only when the button is made visible.
        if (voiceButton!!.visibility == View.VISIBLE) {
            AudioPlaybackManager.getInstance().removeFragmentListener(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCommentEvent(comment: RefreshCommentEvent) {
        refreshIfEmpty()
    }

    /**
     * Reloads the first comment page only when the state layout's g() check passes.
     */
    fun refreshIfEmpty() {
        if (stateLayout != null && stateLayout!!.g()) {
            loadMoreComments()
        }
    }

    /**
     * Runs on every scroll of the outer view and drives three things: the comment button state,
     * the author bar in the top bar, and the media view offset.
     */
    override fun onScrollChange(
        scrollView: BetterNestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        layoutManager?.also {
            // The item at adapter.contentSize() counts as reached once its top is above the
            // viewport bottom. For example, with height 800, scrollY 1000 and item top 1500, 1500
            // - 1800 = -300 < 0, so the button switches to its back-to-article state.
            it.findViewByPosition(adapter!!.contentSize())?.also { view ->
                val scrolledToMedia =
                    view.top - (scrollView.height + scrollView.scrollY)
                updateCommentState(scrolledToMedia < 0)
            }
            if (topOffset == 0) {
                // Measured from the first item's bottom minus 50dp. For example, a bottom of 600px
                // at 3x density gives 600 - 150 = 450, so the author bar appears once scrollY
                // passes 450.
                topOffset = layoutManager!!.findViewByPosition(0)
                    ?.let { it.bottom - ScreenUtils.dpToPx(50f, requireContext()) }
                    ?: 0
            }
            userInfoLayout!!.visibility = if (topOffset >= scrollY) View.GONE else View.VISIBLE
        }
        mediaView!!.offsetChildren(scrollY)
    }

    /**
     * Playback is stopped whenever this fragment stops, except when the new top activity is
     * ImagePreviewActivity, which opens over the article.
     */
    override fun onStop() {
        super.onStop()
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && activity !is ImagePreviewActivity) {
            PlayerUtils.stopPlayerWith(ActivityTracker.getTopActivity())
        }
    }

    override fun getContId(): String = contId.toString()

    /**
     * Can run more than once: the first time it creates the adapter and adds any related news that
     * has already arrived, and later calls only refresh the bars. The y2 tag starts false, meaning
     * the comments are not yet shown.
     */
    fun bindNewsDetail(detail: NewsDetailBody) {
        newsDetail = detail
        dataReadyTime = System.currentTimeMillis()
        bindUserInfo(detail.userInfo)
        commentButton!!.setTag(R.id.y2, false)
        val commentCount = detail.interactionNum
        // The count text and the filled icon are shown only when CheckUtils accepts the count as
        // valid and non-zero; otherwise the text is empty and the other icon is used.
        val show = CheckUtils.isValidNonZero(commentCount)
        commentCountView!!.text = if (show) commentCount else ""
        commentCountView!!.visibility = View.VISIBLE
        commentIcon!!.setImageResource(if (show) R.drawable.W else R.drawable.U)
        praiseView!!.setContentObject(detail)
        scrollView!!.setOnScrollChangeListener(this)
        mediaView!!.setScrollView(scrollView)
        bindVoice(detail)
        if (adapter == null) {
            adapter = createAdapter(detail)
            newsRelate?.let { adapter!!.addRelatedNews(it) }
            recyclerView!!.adapter = adapter
        }
    }

    fun refreshHeader(detail: NewsDetailBody) {
        adapter?.updateHeader(detail)
    }

    /**
     * Passes the state to the state layout's q() before the base class handles it.
     */
    override fun switchState(state: Int, obj: Any?) {
        stateLayout!!.q(state)
        super.switchState(state, obj)
    }

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)
        if (requestCode == 1 && data?.getBooleanExtra("RESULT", false) == true) {
            resultOk = true
        }
    }

    /**
     * The player gets the first chance to consume the back press; otherwise the base class
     * decides.
     */
    override fun onBackPressedSupport(): Boolean {
        return PlayerUtils.consumeBackPress(hostContext) || super.onBackPressedSupport()
    }

    abstract fun createAdapter(detail: NewsDetailBody): NA

    /**
     * The outer scroll view does all the scrolling, so nested scrolling is off here, and item
     * positions are read with findViewByPosition to scroll the parent. Change animations are off
     * so that item updates rebind in place without a cross-fade.
     */
    protected open fun initRecyclerView() {
        layoutManager = FocusForbidLinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator().also {
            it.changeDuration = 0L
            it.supportsChangeAnimations = false
        }
        recyclerView!!.isNestedScrollingEnabled = false
    }

    /**
     * After a login, the detail is fetched again and only the adapter header is updated; the
     * adapter, comments and related news are kept.
     */
    override fun userStateChange(isLogin: Boolean) {
        if (isLogin && adapter != null) {
            controller.loadNewsDetails { refreshHeader(it) }
        }
    }

    /**
     * Pull-to-refresh is disabled, and load-more stays off until a comment page reports that more
     * pages exist. Without a network, the load-more is ended as failed and a toast is shown.
     */
    protected open fun initRefreshLayout() {
        refreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (App.isNetConnected()) {
                    loadCommentPage()
                } else {
                    refreshlayout.finishLoadMore(false)
                    ToastUtils.showToast(R.string.v1)
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) = Unit
        })
        refreshLayout!!.apply {
            setHeaderHeight(50f)
            setFooterHeight(50f)
            setEnableAutoLoadMore(true)
            setReboundInterpolator(DecelerateInterpolator())
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setNestedScrollingEnabled(true)
        }
    }

    protected open fun initStateLayout() {
        stateLayout!!.setErrorClickListener { loadDetail() }
        stateLayout!!.setSvrMsgClickListener { loadDetail() }
    }

    /**
     * Appends the next comment page. A null page counts as empty with no next page, and on error
     * the throwable is passed on so the load-more ends as failed.
     */
    private fun loadCommentPage() {
        commentController.loadNextPage(contId,
            {
                adapter?.loadMoreComments(it?.list ?: arrayListOf<CommentBody>(), it?.hasNext ?: false)
                finishRefreshLoadMore(false, commentController.hasNextPage())
            },
            {
                finishRefreshLoadMore(false, commentController.hasNextPage(), it)
            })
    }

    /**
     * Always stores the first page in pageBody, but hands it to the adapter only after
     * relateLoaded; before that, fillRelateOrComment delivers it. Both success and error end
     * through the refresh branch.
     */
    private fun loadMoreComments() {
        commentController.loadFirstPage(contId,
            {
                pageBody = it
                if (relateLoaded) {
                    adapter?.loadComments(it?.list ?: arrayListOf<CommentBody>(), it?.hasNext ?: false)
                }
                finishRefreshLoadMore(true, commentController.hasNextPage())
            },
            {
                finishRefreshLoadMore(true, commentController.hasNextPage())
            })
    }

    /**
     * On success the steps run in this order: store the node id (used by loadRelate), bind the
     * detail (so newsDetail is set before the finish handler checks it), show the content state,
     * run the finish handler directly, then start the related and comment requests. Failures
     * switch the state layout to the state reported by the controller.
     */
    private fun loadDetail() {
        controller.loadNewsDetailsWithState({ detail ->
            nodeId = detail.nodeInfo?.nodeId ?: 0L
            bindNewsDetail(detail)
            switchState(4)
            handleWebLoadFinishEvent(WebLoadFinishEvent(requireActivity().hashCode()))
            loadRelate()
            loadMoreComments()
        }, { state, exception -> switchState(state, exception) })
    }

    /**
     * Uses the nodeId from the loaded detail (0 if there is none) and the current user id. The
     * result is always cached, and it is added to the adapter right away only once relateLoaded is
     * set.
     */
    private fun loadRelate() {
        recommendController.loadRelatedNews(
            contId,
            nodeId,
            UserSession.getUserIdLong()
        ) {
            newsRelate = it
            if (relateLoaded) {
                adapter?.addRelatedNews(it)
            }
        }
    }

    /**
     * cancel = true removes the favorite and false adds it. The callback receives the resulting
     * favorite state on success and the unchanged state on failure. On failure the server's desc
     * is shown when present, otherwise a fallback string.
     */
    private fun toggleFavorite(cancel: Boolean, callback: (Boolean) -> Unit) {
        if (newsDetail == null) return
        if (cancel) {
            commonController.removeFavorite(contId) {
                if (CheckUtils.isSuccessCode(it)) {
                    callback(false)
                    newsDetail?.favorite = false
                    ToastUtils.showToast(R.string.y3)
                } else {
                    callback(true)
                    if (!TextUtils.isEmpty(it.desc)) {
                        ToastUtils.showToastText(it.desc)
                    } else {
                        ToastUtils.showToast(R.string.x3)
                    }
                }
            }
        } else {
            commonController.addFavorite2(contId) {
                if (CheckUtils.isSuccessCode(it)) {
                    callback(true)
                    newsDetail!!.favorite = true
                    ToastUtils.showToast(R.string.K)
                } else {
                    callback(false)
                    if (!TextUtils.isEmpty(it.desc)) {
                        ToastUtils.showToastText(it.desc)
                    } else {
                        ToastUtils.showToast(R.string.J)
                    }
                }
            }
        }
    }

    /**
     * Ends whichever indicator is running and then sets whether load-more is allowed, based on the
     * page info passed in.
     */
    private fun finishRefreshLoadMore(refresh: Boolean, enableLoadMore: Boolean, e: Throwable? = null) {
        if (refresh) {
            // The first-page load passes refresh = true, so x() runs. The e parameter only matters
            // for the other branch.
            refreshLayout!!.finishRefresh()
        } else {
            // A load-more counts as successful only when no throwable was passed.
            refreshLayout!!.finishLoadMore(e == null)
        }
        refreshLayout!!.setEnableLoadMore(enableLoadMore)
    }

    /**
     * Prepares the data for the preview's opening animation. Every image except the clicked one
     * gets originW 0; the clicked one gets the rectangle reported by the click.
     */
    private fun markClickedImage(
        images: ArrayList<ImageObject>?,
        bean: NewsClickedBean
    ) {
        images ?: return
        images.forEach {
            if (!TextUtils.equals(it.id, bean.imageId.toString())) {
                it.originW = 0
            } else {
                it.originW = bean.pos_w
                it.originH = bean.pos_h
                it.originX = bean.pos_x
                val view = layoutManager!!.findViewByPosition(adapter!!.contentType)
                if (view != null) {
                    // Converts from content coordinates to screen coordinates. For example, with
                    // web container height 200, item top 300, pos_y 50 and scrollY 100, the result
                    // is 200 + 300 + 50 - 100 = 450. originY is left unchanged if the item is not
                    // laid out.
                    it.originY = (webContainer!!.height + view.top + bean.pos_y) - scrollView!!.scrollY
                }
            }
        }
    }

    open fun setOfflineFilePath(path: String?) {
        offlineFilePath = path
    }

    @Suppress("UNUSED_PARAMETER")
    fun onBackClick(view: View?) {
        hostActivity.onBackPressed()
    }

    abstract fun createController(): NormDetailsController

    private fun onCommentClick(view: View?) {
        if (ClickUtils.isFastClick(view)) return
        showCommentInput()
    }

    /**
     * Opens the more panel with the current favorite state, and does nothing until the detail has
     * loaded.
     */
    private fun onMoreClick(view: View?) {
        if (ClickUtils.isFastClick(view)) return
        val detail = newsDetail ?: return
        morePanel = NewPostMoreToolFragment.newInstance(contId, detail.favorite)
        morePanel?.show(childFragmentManager, NewPostMoreToolFragment::class.java.simpleName)
        morePanel!!.setCollectListener(this)
    }

    private fun onShareClick(view: View?) {
        if (ClickUtils.isFastClick(view)) return
        newsDetail?.shareInfo?.let { shareInfo ->
            shareHelper.share(shareInfo, childFragmentManager)
        }
    }

    /**
     * The y2 tag holds the current state. When it is false, the offset is saved and the view jumps
     * to the comments; when it is true, the view returns to the offset saved in this instance.
     */
    private fun onCommentSwitchClick(view: View) {
        if (newsDetail == null) return
        val showComment = view.getTag(R.id.y2) as Boolean
        DebugLog.print("postSwitchClick ,showComment:$showComment")
        if (!showComment) {
            saveScrollPosition()
            scrollToPosition(adapter!!.contentSize())
        } else if (!restoreScrollPosition(false)) {
            scrollToPosition(1)
            updateCommentState(true)
        }
    }

    /**
     * Starts playback with a VoiceInfo carrying only the cover image and this article's id;
     * updateVoiceState later matches on that id.
     */
    private fun onVoiceClick(view: View?) {
        if (ClickUtils.isFastClick(view)) return
        val detail = newsDetail ?: return
        val voiceInfo = detail.voiceInfo
        AudioPlaybackManager.getInstance().play(
            activity,
            VoiceInfo().apply {
                imgSrc = voiceInfo?.imgSrc
                contId = this@NormDetailsFragment.contId.toString()
            })
    }

    /**
     * Saves only when the state layout's g() check passes and a detail is loaded. It writes both
     * the instance offset and the companion copy, together with the article id.
     */
    private fun saveScrollPosition() {
        if (stateLayout!!.g()) {
            newsDetail?.let {
                savedContId = it.contId
                savedScrollOffset = scrollView!!.scrollY
                savedScrollY = savedScrollOffset
            }
        }
    }

    /**
     * Runs once the body has finished. With toComment set, the tag is reset and the button clicked
     * after 300 ms, which takes the jump-to-comments branch. Otherwise the saved offset is
     * restored only when it belongs to this article.
     */
    private fun checkScrollToComment() {
        if (toComment) {
            recyclerView!!.postDelayed({ resetCommentTag() }, 300L)
        } else if (restoreScrollPosition(true)) {
            val currentState = commentButton!!.getTag(R.id.y2) as Boolean
            if (currentState) {
                val view = layoutManager!!.findViewByPosition(adapter!!.contentType)
                if (view != null) {
                    savedScrollOffset = view.top
                    savedScrollY = savedScrollOffset
                }
            }
        }
    }

    /**
     * Keeps the media view's top margin aligned with the content item's top; nothing happens until
     * the adapter exists and the item is laid out.
     */
    private fun updateMediaTopMargin() {
        adapter?.also { ad ->
            layoutManager!!.findViewByPosition(ad.contentType)?.also { view ->
                mediaView!!.setWebTopMargin(view.top)
            }
        }
    }

    /**
     * Forcing the tag to false makes the following click always scroll to the comments, whatever
     * state it held before.
     */
    private fun resetCommentTag() {
        commentButton!!.setTag(R.id.y2, false)
        commentButton!!.performClick()
    }

    /**
     * Posted so that it runs after the current layout pass, when item positions are up to date.
     */
    private fun scheduleScrollCheck() {
        recyclerView!!.post { updateMediaTopMargin() }
    }

    /**
     * With isInit, the restore happens only when the loaded article's id equals savedContId, and
     * it returns false when no detail is loaded. isInit reads the companion offset; otherwise the
     * instance offset is used.
     */
    private fun restoreScrollPosition(isInit: Boolean): Boolean {
        if (isInit && (newsDetail?.contId ?: return false) != savedContId) return false
        scrollToOffset(if (isInit) savedScrollY else savedScrollOffset)
        return true
    }

    /**
     * Returns without scrolling if the target item is not laid out. Load-more and bounce are off
     * during the jump, and after 100 ms they are switched back on according to hasNextPage.
     */
    private fun scrollToPosition(position: Int) {
        val target = layoutManager!!.findViewByPosition(position) ?: return
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setEnableOverScrollBounce(false)
        scrollView!!.scrollTo(0, target.top)
        scrollView!!.postDelayed({
            refreshLayout!!.setEnableLoadMore(commentController.hasNextPage())
            refreshLayout!!.setEnableOverScrollBounce(true)
        }, 100L)
    }

    /**
     * An offset of -1 means jumping to the content item instead of a pixel offset. Other offsets
     * are capped at the scroll range; for example, 5000 with a range of 3200 scrolls to 3200.
     */
    private fun scrollToOffset(offset: Int) {
        if (offset == -1) {
            scrollToPosition(adapter!!.contentType)
            return
        }
        scrollView!!.scrollTo(0, offset.coerceAtMost(scrollView!!.scrollRange))
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setEnableOverScrollBounce(false)
        scrollView!!.postDelayed({
            refreshLayout!!.setEnableLoadMore(commentController.hasNextPage())
            refreshLayout!!.setEnableOverScrollBounce(true)
        }, 100L)
    }

    /**
     * Delivers whatever related news and first comment page have already arrived. The relateLoaded
     * guard stops a second delivery when the finish step runs again.
     */
    private fun fillRelateOrComment() {
        DebugLog.print("setRecommendOrCommentData")
        if (relateLoaded) return
        newsRelate?.also { adapter?.addRelatedNews(it) }
        pageBody?.also { adapter?.loadComments(it.list ?: arrayListOf<CommentBody>(), it.hasNext) }
    }

    /**
     * Switches the button between two states. With showButton true, the count is INVISIBLE (it
     * keeps its space) and icon N is shown; otherwise the count and its icon follow the
     * valid-count check. The tag is what onCommentSwitchClick reads.
     */
    private fun updateCommentState(showButton: Boolean) {
        val commentCount = newsDetail?.interactionNum
        val show = CheckUtils.isValidNonZero(commentCount)
        commentCountView!!.text = if (show) commentCount else ""
        commentCountView!!.visibility =
            if (showButton) View.INVISIBLE else View.VISIBLE
        commentIcon!!.setImageResource(
            if (showButton) R.drawable.N else if (show) R.drawable.W else R.drawable.U
        )
        commentButton!!.setTag(R.id.y2, showButton)
    }

    /**
     * The author bar starts hidden, and onScrollChange reveals it. With a null user, its children
     * are left as they were.
     */
    private fun bindUserInfo(userBody: UserBody?) {
        userInfoLayout!!.visibility = View.GONE
        userBody?.also {
            userAvatar!!.visibility = View.VISIBLE
            ImageLoader.get().load(it.pic, userAvatar, ImageLoader.defaultOptions())
            userNameView!!.text = it.sname
            userNameView!!.visibility = View.VISIBLE
            vipIcon!!.visibility = if (CheckUtils.isCertified(it)) View.VISIBLE else View.GONE
            followView!!.userBody = it
        }
    }

    /**
     * A new comment is inserted at index 0 of the comments, and the view then jumps to the comment
     * section.
     */
    private fun showCommentInput() {
        newsDetail ?: return
        commentInputFragment.setData(newsDetail!!.contId)
        commentInputFragment.setCallbacks(
            {
                adapter!!.insertComment(it, 0)
                scrollToPosition(adapter!!.contentSize())
            },
            { }
        )
        commentInputFragment.show2(childFragmentManager)
    }

    /**
     * The audio listener is added only when a voice exists; onDestroyView removes it under the
     * same visibility test. The button starts selected if this article is already playing.
     */
    private fun bindVoice(detail: NewsDetailBody) {
        val voiceInfo = detail.voiceInfo
        val hasVoice = voiceInfo != null && detail.voiceInfo.hasVoice
        voiceButton!!.visibility = if (hasVoice) View.VISIBLE else View.GONE
        if (hasVoice) {
            voiceButton!!.isSelected = AudioPlaybackManager.getInstance()
                .isContIdPlaying(contId.toString())
            AudioPlaybackManager.getInstance()
                .addFragmentListener(this)
        }
    }

    companion object {
        // Scroll position of the last left article, restored when it is opened again
        private var savedContId = 0L
        /**
         * Shared by all instances for the life of the process, so it holds only the most recently
         * saved article; -1 is handled by scrollToOffset as jump to content.
         */
        private var savedScrollY = 0
    }
}
