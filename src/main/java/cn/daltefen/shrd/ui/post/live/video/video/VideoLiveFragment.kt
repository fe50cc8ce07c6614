/*
 * Shows a live video item picked by a content id from the fragment arguments. On setup it
 * registers for events, wires both players, the room list and the state layout, then loads details
 * through VideoLiveController. The loaded NewsDetailBody is stored and drives either playback on
 * both players or a still cover, plus the small title, praise bar and comment pager. Toggling
 * comments moves playback between the full-size player and a small top player by animating margins
 * and copying player state. The collect dialog calls back into doCollect, which adds or removes
 * the favorite through CommonController.
 */
package cn.daltefen.shrd.ui.post.live.video.video

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.LiveBody
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.databinding.LayoutFragmentVideoLiveBinding
import cn.daltefen.shrd.databinding.LiveHallBottomBarBinding
import cn.daltefen.shrd.share.helper.ShareMoreCardLauncher
import cn.daltefen.shrd.smartrefresh.footer.EmptyFooterView
import cn.daltefen.shrd.smartrefresh.header.EmptyHeaderView
import cn.daltefen.shrd.ui.dialog.post.NewPostMoreToolFragment
import cn.daltefen.shrd.ui.dialog.post.PostMoreToolFragment
import cn.daltefen.shrd.ui.main.common.CommonController
import cn.daltefen.shrd.ui.post.live.tab.adpter.VideoLiveAdapter
import cn.daltefen.shrd.ui.post.live.tab.adpter.content.video.VideoPagerAdapter
import cn.daltefen.shrd.ui.post.live.video.base.BaseLiveFragment
import com.gyf.immersionbar.ImmersionBar
import com.bratetia.player.video.PPVideoView
import event.CommentSuccessEvent
import image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.toast.ToastUtils
import util.isRequestSuccess

class VideoLiveFragment : BaseLiveFragment<Any, VideoPagerAdapter>(),
    NewPostMoreToolFragment.CollectListener {

    /**
     * Stays null until details load and initCommentPager runs, so the fhcEdit click does nothing
     * before then.
     */
    private var videoLiveAdapter: VideoLiveAdapter? = null

    /**
     * Both controllers are built on first use and get the fragment lifecycle.
     */
    private val commonController by lazy { CommonController(lifecycle) }
    private val videoLiveController by lazy { VideoLiveController(lifecycle) }

    private var moreToolFragment: NewPostMoreToolFragment? = null
    private var bottomBarBinding: LiveHallBottomBarBinding? = null
    private var binding: LayoutFragmentVideoLiveBinding? = null
    /**
     * Read in onCreate and is 0 when the argument is missing; every request and the comment
     * adapter use it.
     */
    private var contId: Long = 0
    /**
     * Null until the first successful load; showMoreTool, showShare and updateFavorite return
     * early while it is null.
     */
    private var newsDetail: NewsDetailBody? = null
    private val shareHelper by lazy { ShareMoreCardLauncher() }

    /**
     * 展开，收起 评论
     */
    private fun toggleComment(v: View?) = binding!!.run {
        if (includedLiveHallComment.expand.isSelected) {
            // 收起
            expandVideo()
        } else {
            // 展开
            collapseVideo()
        }
        includedLiveHallComment.expand.isSelected = !includedLiveHallComment.expand.isSelected
        // The label follows the new state: selected shows live_hall_collapse and unselected shows
        // live_hall_expand.
        includedLiveHallComment.expandText.setText(if (includedLiveHallComment.expand.isSelected) R.string.live_hall_collapse else R.string.live_hall_expand)
    }

    /**
     * 更多操作（收藏）
     */
    private fun showMoreTool(v: View) {
        val body = newsDetail ?: return
        // The dialog gets the stored favorite flag as its starting state.
        moreToolFragment = NewPostMoreToolFragment.newInstance(
            contId, body.favorite
        )
        moreToolFragment?.show(
            childFragmentManager,
            PostMoreToolFragment::class.java.simpleName
        )
        // The listener is attached after show, so the dialog reaches doCollect on this fragment.
        moreToolFragment?.setCollectListener(this)
    }

    /**
     * 分享
     */
    private fun showShare(v: View) {
        newsDetail?.shareInfo?.apply {
            shareHelper.share(shareInfo = this, fm = childFragmentManager)
        }
    }

    /**
     * favorite is the current state, so true removes and false adds. r always gets the resulting
     * state: for example favorite=true with a failed request calls r(true), leaving it unchanged,
     * and shows the server desc or a fallback string. newsDetail.favorite changes only on success,
     * so the next dialog opens with the new value.
     */
    private fun updateFavorite(favorite: Boolean, r: (success: Boolean) -> Unit) {
        newsDetail ?: return
        if (favorite) {
            commonController.removeFavorite(contId) {
                if (it.isRequestSuccess()) {
                    r(false)
                    newsDetail?.favorite = false
                    ToastUtils.showRes(R.string.cancel_collect_success)
                } else {
                    r(true)
                    if (!TextUtils.isEmpty(it.desc)) {
                        ToastUtils.showText(it.desc)
                    } else {
                        ToastUtils.showRes(R.string.cancel_collect_fail)
                    }
                }
            }
        } else {
            commonController.addFavorite2(contId) {
                if (it.isRequestSuccess()) {
                    r(true)
                    newsDetail?.favorite = true
                    ToastUtils.showRes(R.string.collect_success)
                } else {
                    r(false)
                    if (!TextUtils.isEmpty(it.desc)) {
                        ToastUtils.showText(it.desc)
                    } else {
                        ToastUtils.showRes(R.string.collect_fail)
                    }
                }
            }
        }

    }

    /**
     * Runs on every applied detail load and builds a fresh adapter keyed by contId. The fragment
     * itself is added as the tab listener.
     */
    private fun initCommentPager() {
        videoLiveAdapter = VideoLiveAdapter(contId, childFragmentManager)
        binding!!.run {
            includedLiveHallComment.viewPager.adapter = videoLiveAdapter
            includedLiveHallComment.tabLayout.setupWithViewPager(includedLiveHallComment.viewPager)
            includedLiveHallComment.tabLayout.addOnTabSelectedListener(this@VideoLiveFragment)
        }
    }

    /**
     * Mirrors expandVideo with reversed margins. The big player's margin goes from the small bar's
     * height to its own height, playback state moves from the small player to the big one, and the
     * small bar's margin goes from its height to 0. Heights are read from the current layout
     * before either animation starts.
     */
    private fun collapseVideo() {
        binding!!.apply {
            val startMargin = includedTopPlay.layoutTopSmall.height

            animateViewMargin(
                targetView = includedVideoLive.layoutVideoNormal,
                startMargin = startMargin,
                endMargin = includedVideoLive.layoutVideoNormal.height
            )

            // 小播放器的播放状态交给大播放器
            includedTopPlay.topPlayerSmall.copyStateTo(includedVideoLive.videoNormal)

            animateViewMargin(
                targetView = includedTopPlay.layoutTopSmall,
                startMargin = includedTopPlay.layoutTopSmall.height,
                endMargin = 0
            )
        }
    }


    /**
     * Uses empty header and footer views with a decelerating rebound. Load-more is enabled, but no
     * load listener is set here.
     */
    private fun initRecyclerView() {
        binding!!.includedVideoLive.run {
            refreshRoom.setRefreshHeader(EmptyHeaderView(context))
            refreshRoom.setRefreshFooter(EmptyFooterView(context))
            refreshRoom.setReboundInterpolator(DecelerateInterpolator())
            refreshRoom.setEnableLoadMore(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun initStateLayout() {
        binding!!.stateSwitchLayout.apply {
            // Retrying after an error repeats the whole detail request.
            setErrorClickListener {
                requestLiveDetail()
            }
            // h receives a callback that forwards to the activity's back press.
            h(true) { activity?.onBackPressed() }
        }
    }

    private fun initVideoPlayers() {
        // One listener is shared by both players. onPrepare2 resets continue progress to 0 unless
        // isVideoMedia returns true, and onPause2 calls it only for its side effects.
        val onPlayerSimpleListener = object : PPVideoView.PlayListenerAdapter() {
            override fun onPause2(pvv: PPVideoView) {
                isVideoMedia(pvv)
            }

            override fun onPrepare2(pvv: PPVideoView) {
                if (isVideoMedia(pvv)) return
                pvv.setContinueProgress(0)
            }

            override fun onStart2(pvv: PPVideoView) {
                if (isVideoMedia(pvv)) return
            }
        }


        binding!!.includedTopPlay.topPlayerSmall.addPlayListener(onPlayerSimpleListener)

        binding!!.includedVideoLive.videoNormal.apply {
            setShowDialog(false)
            addPlayListener(onPlayerSimpleListener)
            setOnFullscreenListener(this@VideoLiveFragment)
            // 随回调切换列表与标题的显示
            setBottomVisibilityListener { show ->
                binding!!.includedVideoLive.refreshRoom.visibility =
                    if (show) View.VISIBLE else View.GONE
                // A title already set to GONE is left GONE; otherwise it switches between VISIBLE
                // and INVISIBLE so its space is kept.
                if (binding!!.includedVideoLive.tvTitle.visibility != View.GONE) {
                    binding!!.includedVideoLive.tvTitle.visibility =
                        if (!show) View.INVISIBLE else View.VISIBLE
                }
            }
            // Registered on the big player only. Reset, error and prepare restore the title and
            // room list, while normal keeps the title and makes the list INVISIBLE.
            addPlayListener(object : PPVideoView.PlayListenerAdapter() {
                override fun onReset(pvv: PPVideoView) {
                    binding!!.includedVideoLive.apply {
                        if (tvTitle.visibility != View.GONE) {
                            tvTitle.visibility = View.VISIBLE
                        }
                        refreshRoom.visibility = View.VISIBLE
                    }
                }

                override fun onError2(pvv: PPVideoView) {
                    binding!!.includedVideoLive.apply {
                        if (tvTitle.visibility != View.GONE) {
                            tvTitle.visibility = View.VISIBLE
                        }
                        refreshRoom.visibility = View.VISIBLE
                    }
                }

                override fun onNormal2(pvv: PPVideoView) {
                    binding!!.includedVideoLive.apply {
                        if (tvTitle.visibility != View.GONE) {
                            tvTitle.visibility = View.VISIBLE
                        }
                        refreshRoom.visibility = View.INVISIBLE
                    }
                }

                override fun onPrepare2(pvv: PPVideoView) {

                    binding!!.includedVideoLive.apply {
                        if (tvTitle.visibility != View.GONE) {
                            tvTitle.visibility = View.VISIBLE
                        }
                        refreshRoom.visibility = View.VISIBLE
                    }
                }

                override fun onBefore(pvv: PPVideoView) {
                }
            })
        }
    }

    private fun applyNewsDetail(body: NewsDetailBody) {
        // Stored first, because the thumbnail callbacks and the share and collect actions read
        // newsDetail later.
        newsDetail = body
        val liveInfo = body.liveInfo
        // A null liveInfo or an empty liveUrl shows the back button and cover image and hides the
        // player; any other case starts playback. The title, praise bar and comment pager are set
        // in both cases.
        if (liveInfo == null || liveInfo.liveUrl.isNullOrEmpty()) {
            binding?.ivBack?.visibility = View.VISIBLE
            binding?.includedVideoLive?.layoutVideoNormal?.visibility = View.GONE
            ImageLoader.getInstance().load(
                newsDetail?.coverPic,
                binding?.ivCover,
                ImageLoader.defaultOptions()
            )
            binding?.ivBack?.setOnClickListener {
                finishFragmentHost()
            }
        } else {
            playLive(liveInfo)
        }
        binding!!.includedTopPlay.topTitleSmall.text = body.name
        applyTextMarginOnPreDraw(binding!!.includedTopPlay.topTitleSmall, 12)
        bottomBarBinding!!.postPraise.setContentObject(body)
        initCommentPager()
    }

    private fun playLive(data: LiveBody) {
        // Both players get the same stream: the big one receives the whole LiveBody, the small one
        // only the URL.
        binding!!.includedVideoLive.videoNormal.setUp(data)
        binding!!.includedTopPlay.topPlayerSmall.setUp(data.liveUrl)
        // Only the player matching the current comment state has its loading hidden.
        if (isCommentExpanded()) {
            binding!!.includedVideoLive.videoNormal.run {
                hideLoading()
            }
        } else {
            binding!!.includedTopPlay.topPlayerSmall.run {
                hideLoading()
            }
        }
        // The cover is looked up when the callback fires, so it uses whatever newsDetail holds at
        // that moment.
        binding!!.includedVideoLive.videoNormal.setThumbCallback {
            ImageLoader.getInstance().load(
                newsDetail?.coverPic,
                it,
                ImageLoader.defaultOptions()
            )
        }
        binding!!.includedTopPlay.topPlayerSmall.setThumbCallback {
            ImageLoader.getInstance().load(
                newsDetail?.coverPic,
                it,
                ImageLoader.defaultOptions()
            )
        }
    }


    /**
     * Shows the small bar, then shrinks the big player's margin from its own height to the small
     * bar's height. It hands playback to the small player and slides the bar's margin from 0 to
     * its height.
     */
    private fun expandVideo() {
        binding!!.run {
            includedTopPlay.layoutTopSmall.visibility = View.VISIBLE
            val endMargin = includedVideoLive.layoutVideoNormal.height

            animateViewMargin(
                targetView = includedVideoLive.layoutVideoNormal,
                startMargin = endMargin,
                endMargin = includedTopPlay.layoutTopSmall.height
            )

            // 大播放器的播放状态交给小播放器
            includedVideoLive.videoNormal.copyStateTo(includedTopPlay.topPlayerSmall)

            animateViewMargin(
                targetView = includedTopPlay.layoutTopSmall,
                startMargin = 0,
                endMargin = includedTopPlay.layoutTopSmall.height
            )
        }
    }


    /**
     * 评论是否展开
     */
    private fun isCommentExpanded(): Boolean {
        return binding!!.includedLiveHallComment.expand.isSelected
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarView(binding!!.includedFake.fakeStatuesBar)
            .init()
    }

    /**
     * Both back buttons go through onBackClick, and both the expand icon and its text toggle the
     * comments.
     */
    override fun bindView(view: View) {
        super.bindView(view)
        binding!!.run {
            includedVideoLive.ivBack.setOnClickListener { onBackClick(it) }
            includedTopPlay.topBackSmall.setOnClickListener {
                onBackClick(it)
            }
            includedLiveHallComment.expand.setOnClickListener {
                toggleComment(it)
            }
            includedLiveHallComment.expandText.setOnClickListener {
                toggleComment(it)
            }
            bottomBarBinding!!.run {
                postShare.setOnClickListener { showShare(it) }
                postMore.setOnClickListener { showMoreTool(it) }
                fhcEdit.setOnClickListener { videoLiveAdapter?.refreshComments() }
            }
        }
    }

    /**
     * 横竖屏切换
     */
    override fun onFullscreenChanged(full: Boolean) {
        super.onFullscreenChanged(full)
        // Leaving fullscreen sets the title bar and room list to VISIBLE, replacing whatever the
        // bottom visibility callback last set.
        binding!!.includedVideoLive.vlpLayoutTitle.visibility =
            if (full) View.GONE else View.VISIBLE
        binding!!.includedVideoLive.refreshRoom.visibility =
            if (full) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentSuccessEvent(event: CommentSuccessEvent) {
        // A successful comment moves the pager from the first page to the second; any other page
        // stays as it is.
        if (binding!!.includedLiveHallComment.viewPager.currentItem == 0) {
            binding!!.includedLiveHallComment.viewPager.currentItem = 1
        }
    }

    override fun doCollect(collect: Boolean, r: (success: Boolean) -> Unit) {
        updateFavorite(collect, r)
    }

    override fun initSwipeBack(savedInstanceState: Bundle?) {
        super.initSwipeBack(savedInstanceState)
        // Unregistered in onDestroyView. Layouts and players are set up before the request,
        // because its success callback writes into them.
        EventBus.getDefault().register(this)
        initStateLayout()
        initVideoPlayers()
        initRecyclerView()
        // 默认评论可见
        binding!!.includedLiveHallComment.expand.isSelected = true
        binding!!.includedLiveHallComment.expandText.setText(R.string.live_hall_collapse)
        // 请求数据
        requestLiveDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contId = arguments?.getLong("key_cont_id") ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both bindings wrap the same root view and are set before super.onViewCreated, because
        // later methods dereference them with !!.
        binding = LayoutFragmentVideoLiveBinding.bind(view)
        bottomBarBinding = LiveHallBottomBarBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_video_live

    override fun switchState(state: Int, payload: Any?) {
        super.switchState(state, payload)
        // Calls the base first, then passes the state to q. For state 5 a Throwable payload shows
        // its message; other payloads are ignored.
        binding!!.stateSwitchLayout.q(state)
        if (state == 5) {
            if (payload is Throwable) {
                binding!!.stateSwitchLayout.setSvrMsgContent(payload.message)
            }
        }
    }

    private fun requestLiveDetail() {
        // On success the details are applied and switchState(4) follows; any other status from the
        // controller is forwarded together with its exception.
        videoLiveController.loadLiveDetails(
            contId = contId,
            onSuccess = {
                applyNewsDetail(it)
                switchState(4)
            },
            switchState = { status, ex ->
                switchState(status, ex)
            }
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent) = VideoLiveFragment().also {
            // The intent extras become the arguments, so onCreate can read key_cont_id from them.
            it.arguments = intent.extras
        }
    }
}
