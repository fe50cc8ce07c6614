/*
 * Shows a post's images in a swipeable pager, with a caption panel, a page counter and like,
 * comment, share, favorite and save actions. onCreate reads the content id from the arguments.
 * bindView finds the views and wires the clicks. initSwipeBack applies the layout for the current
 * orientation, adds the pager listener and loads the detail through ImageAtlasController. On
 * success bindNewsDetail stores the body and image list, builds the adapter and fills the caption;
 * failures go to switchState, where retry clicks load again. newsDetail and imageList stay null
 * until that first load, and bottomBar's tag carries the caption panel's resting margin from the
 * adjust methods to onTouch.
 */
package cn.daltefen.shrd.ui.post.atlas

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.comment.ActivityRouter
import app.font.NavHelper
import app.rx.ShareGate
import app.toast.ToastUtils
import app.util2.AppUtils
import app.util2.CheckUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.ImageObject
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.ShareBody
import cn.daltefen.shrd.share.helper.ShareMoreCardLauncher
import cn.daltefen.shrd.ui.base.praise.ImageAtlasPraiseView
import cn.daltefen.shrd.ui.main.common.CommonController
import cn.daltefen.shrd.ui.post.preview.adapter.ImagePreviewPagerAdapter as ImageAtlasPagerAdapter
import com.jsheng.stateswitchlayout.StateSwitchLayout
import event.PhotoTapEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import permission.RxPermissionRequester
import click.ClickUtils
import screen.ScreenUtils

class ImageAtlasFragment : BaseFragment(), View.OnTouchListener {

    /**
     * Read from the "key_cont_id" argument in onCreate; it stays 0 when the argument is missing,
     * and that value is still passed to loading, commenting and favoriting.
     */
    private var contentId: Long = 0L
    /**
     * Distance between the finger's raw Y and the panel's top margin at touch-down, so later moves
     * keep the panel at the same offset under the finger.
     */
    private var dragStartY: Int = 0
    /**
     * Filled only by bindNewsDetail; updatePageIndicator dereferences it with !!, so it must not
     * run before a load succeeds.
     */
    private var imageList: ArrayList<ImageObject>? = null
    private var backButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var interactionText: TextView? = null
    private var likeIcon: ImageView? = null
    private var commentButton: View? = null
    private var saveButton: ImageView? = null
    private var viewPager: ViewPager? = null
    private var pageIndicator: TextView? = null
    private var sourceText: TextView? = null
    private var contentFrame: FrameLayout? = null
    private var topBar: LinearLayout? = null
    /**
     * Both lazy controllers are created on first use and receive the fragment's lifecycle.
     */
    private val commonController by lazy { CommonController(lifecycle) }
    private val shareHelper by lazy { ShareMoreCardLauncher() }
    private var pagerAdapter: ImageAtlasPagerAdapter? = null
    private var stateLayout: StateSwitchLayout? = null
    private var emptyView: View? = null
    private var portraitBar: ViewGroup? = null
    private var bottomBar: ViewGroup? = null
    private var landscapeBar: ViewGroup? = null
    private var secondaryPanel: ViewGroup? = null
    private var footerLayout: ViewGroup? = null
    private var favoriteButton: ImageView? = null
    private var praiseView: ImageAtlasPraiseView? = null
    private var infoView: View? = null
    private var errorText: TextView? = null
    private var hintText: TextView? = null
    private var infoText: TextView? = null
    private var tipText: TextView? = null
    private val atlasController by lazy { ImageAtlasController(lifecycle) }
    /**
     * Holds the loaded detail; share and favorite return early while it is null, and favorite
     * callbacks flip its flag in place.
     */
    private var newsDetail: NewsDetailBody? = null

    /**
     * Every lookup is force-unwrapped when the listeners are attached, so a layout missing any of
     * these ids fails here with a NullPointerException.
     */
    override fun bindView(bindSource: View)  {
        super.bindView(bindSource)
        backButton = bindSource.findViewById(R.id.Rg)
        saveButton = bindSource.findViewById(R.id.mh)
        topBar = bindSource.findViewById(R.id.Wg)
        viewPager = bindSource.findViewById(R.id.Ij)
        pageIndicator = bindSource.findViewById(R.id.N6)
        contentFrame = bindSource.findViewById(R.id.E6)
        favoriteButton = bindSource.findViewById(R.id.I6)
        shareButton = bindSource.findViewById(R.id.W6)
        likeIcon = bindSource.findViewById(R.id.J6)
        commentButton = bindSource.findViewById(R.id.K6)
        interactionText = bindSource.findViewById(R.id.L6)
        praiseView = bindSource.findViewById(R.id.Gc)
        bottomBar = bindSource.findViewById(R.id.O6)
        stateLayout = bindSource.findViewById(R.id.Rf)
        portraitBar = bindSource.findViewById(R.id.u7)
        secondaryPanel = bindSource.findViewById(R.id.v7)
        sourceText = bindSource.findViewById(R.id.F6)
        emptyView = bindSource.findViewById(R.id.Mf)
        errorText = bindSource.findViewById(R.id.ye)
        footerLayout = bindSource.findViewById(R.id.w7)
        tipText = bindSource.findViewById(R.id.ze)
        landscapeBar = bindSource.findViewById(R.id.gh)
        infoText = bindSource.findViewById(R.id.fh)
        infoView = bindSource.findViewById(R.id.ph)
        hintText = bindSource.findViewById(R.id.lh)

        backButton!!.setOnClickListener { goBack(it) }
        commentButton!!.setOnClickListener { handleCommentClick(it) }
        shareButton!!.setOnClickListener { shareNews(it) }
        favoriteButton!!.setOnClickListener { onFavoriteClick(it) }
        saveButton!!.setOnClickListener { requestSaveImage(it) }
    }

    /**
     * Runs the orientation setup, the pager listener and the first load, in that order.
     */
    override fun initSwipeBack(bundle: Bundle?) {
        super.initSwipeBack(bundle)
        // ViewPager treats limits below 1 as 1, so one page on each side is still kept alive.
        viewPager!!.offscreenPageLimit = 0
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portraitBar!!.visibility = View.INVISIBLE
            landscapeBar!!.visibility = View.VISIBLE
            viewPager!!.setPadding(0, 0, 0, 0)
        } else {
            portraitBar!!.visibility = View.VISIBLE
            landscapeBar!!.visibility = View.GONE
            // The top padding is a fraction of the screen height: for a 2000 px screen, 2000 *
            // -0.1216 = -243.2, which toInt truncates to -243.
            viewPager!!.setPadding(0, (ScreenUtils.getScreenHeight(requireContext()) * -0.1216f).toInt(), 0, 0)
        }
        setupListeners(bundle)
        loadDetail()
    }

    private fun setupListeners(bundle: Bundle?) {
        // Both the error view and the server-message view retry by calling loadDetail again.
        stateLayout!!.setErrorClickListener { loadDetail() }
        stateLayout!!.setSvrMsgClickListener { loadDetail() }
        stateLayout!!.h(true) { hostActivity.onBackPressed() }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager!!.setPadding(0, 0, 0, 0)
        } else {
            viewPager!!.setPadding(0, (ScreenUtils.getScreenHeight(requireContext()) * -0.1216f).toInt(), 0, 0)
        }
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // Each page change rebuilds the counter and caption for the new position and asks the
            // adapter to reset zoom.
            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
                contentFrame!!.invalidate()
                pagerAdapter!!.resetZoom()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Updates the padding and bar visibility and recomputes the caption panel's resting margin,
     * which also refreshes the tag that onTouch clamps against.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager!!.setPadding(0, 0, 0, 0)
            adjustTitleMarginWidth()
            contentFrame!!.invalidate()
            portraitBar!!.visibility = View.INVISIBLE
            landscapeBar!!.visibility = View.VISIBLE
        } else {
            viewPager!!.setPadding(0, (ScreenUtils.getScreenHeight(requireContext()) * -0.1216f).toInt(), 0, 0)
            adjustTitleMarginWidth()
            contentFrame!!.invalidate()
            portraitBar!!.visibility = View.VISIBLE
            landscapeBar!!.visibility = View.GONE
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * newInstance puts the launching intent's extras into the arguments, so the id key comes from
     * that intent.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        contentId = arguments?.getLong("key_cont_id") ?: 0L
    }

    override fun getLayoutId() = R.layout.V0

    // Lets the caption panel be dragged vertically, never below its resting margin kept in the tag
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        val y = motionEvent.rawY.toInt()
        // Masking with 255 strips the pointer index, so 0 and 2 are MotionEvent's ACTION_DOWN and
        // ACTION_MOVE; other actions only invalidate.
        when (action and 255) {
            // Example: touch-down at rawY 900 while topMargin is 600 gives dragStartY 300.
            0 -> dragStartY = y - (v.layoutParams as FrameLayout.LayoutParams).topMargin
            2 -> {
                val layoutParams = v.layoutParams as FrameLayout.LayoutParams
                // Continuing the example: a move to rawY 1000 gives 700, which is clamped to a tag
                // of 650, so the panel can be pulled up freely but never pushed below its resting
                // margin.
                val newTopMargin = y - dragStartY
                // The tag must already hold an Int from adjustTitleMarginHeight or
                // adjustTitleMarginWidth; bindNewsDetail sets it through updatePageIndicator
                // before attaching this listener.
                val defaultMargin = v.tag as Int
                layoutParams.topMargin =
                    if (newTopMargin > defaultMargin) defaultMargin else newTopMargin
                v.layoutParams = layoutParams
            }
        }
        contentFrame!!.invalidate()
        // Returning true consumes every event, so the panel's children don't receive these
        // touches.
        return true
    }

    override fun initImmersionBar() {
        immersionBar.titleBar(topBar).barColor(R.color.D).init()
    }

    /**
     * Registration is paired with visibility, so photo taps are handled only while the fragment is
     * shown and the fragment is never registered twice.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        EventBus.getDefault().register(this)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        EventBus.getDefault().unregister(this)
    }

    // A tap on the photo toggles the top bar and the caption panel in and out of view
    @Subscribe
    fun photoTapClick(event: PhotoTapEvent?) {
        // A y of zero or more means the top bar is in place. The first branch slides it up by its
        // full height and pushes the caption panel down by its height plus three counter lines.
        // Afterwards y is negative, so the next tap takes the second branch and slides both back.
        if (topBar!!.y >= 0f) {
            animateTranslationY(topBar!!, 0f, (-topBar!!.height).toFloat())
            animateTranslationY(
                bottomBar!!,
                0f,
                (bottomBar!!.height + pageIndicator!!.lineHeight * 3).toFloat()
            )
        } else {
            animateTranslationY(topBar!!, (-topBar!!.height).toFloat(), 0f)
            animateTranslationY(bottomBar!!, bottomBar!!.height.toFloat(), 0f)
        }
    }

    override fun switchState(
        state: Int,
        data: Any?
    ) {
        super.switchState(state, data)
        stateLayout!!.q(state)
        // Only state 5 with a Throwable copies the error's message into the server-message view;
        // other states only switch the layout.
        if (state == 5 && data is Throwable) {
            stateLayout!!.setSvrMsgContent(data.message)
        }
    }

    fun goBack(view: View?) {
        hostActivity.onBackPressed()
    }

    /**
     * A null body or a false flag both show the not-favorited image.
     */
    private fun updateFavoriteIcon(body: NewsDetailBody?) {
        favoriteButton!!.setImageResource(
            if (body?.favorite == true) R.drawable.T else R.drawable.S
        )
    }

    private fun loadDetail() {
        // On success the body is bound before state 4 is applied. Failures forward the
        // controller's own state code and error.
        atlasController.loadImages(contentId, { body ->
            bindNewsDetail(body)
            switchState(4)
        }) { state, throwable ->
            switchState(state, throwable)
        }
    }

    private fun bindNewsDetail(body: NewsDetailBody) {
        newsDetail = body
        // newsDetail and imageList are replaced on every successful load, so a retry rebuilds the
        // pager from the new body.
        imageList = body.imageSet
        praiseView!!.setContentObject(body)
        val interactionNum = body.interactionNum
        // The like count is shown only when CheckUtils accepts it as a valid non-zero value;
        // otherwise the text is hidden and the other icon is used.
        if (CheckUtils.isValidNonZero(interactionNum)) {
            likeIcon!!.setImageResource(R.drawable.X)
            interactionText!!.visibility = View.VISIBLE
            interactionText!!.text = interactionNum
        } else {
            likeIcon!!.setImageResource(R.drawable.V)
            interactionText!!.visibility = View.GONE
        }
        // A new adapter is built for each load instead of updating the old one.
        pagerAdapter = ImageAtlasPagerAdapter(hostContext, imageList)
        viewPager!!.adapter = pagerAdapter
        // This hides sourceText along with the other info views, so it must run before the source
        // check below, which shows it again only for a non-blank source.
        hideInfoViews(0)
        updatePageIndicator(0)
        // The drag listener is attached only after updatePageIndicator has stored the resting
        // margin in the tag.
        bottomBar!!.setOnTouchListener(this)
        if (!body.source.isNullOrBlank()) {
            sourceText!!.visibility = View.VISIBLE
            sourceText!!.text = getString(R.string.C0, body.source)
        }
        updateFavoriteIcon(body)
    }

    private fun hideInfoViews(position: Int) {
        emptyView!!.visibility = View.GONE
        infoView!!.visibility = View.GONE
        errorText!!.visibility = View.GONE
        hintText!!.visibility = View.GONE
        sourceText!!.visibility = View.GONE
        infoText!!.visibility = View.GONE
        tipText!!.visibility = View.GONE
    }

    private fun updatePageIndicator(position: Int) {
        // When the position is at or past the list size, nothing is changed, including the panel
        // margin.
        val imageCount = imageList!!.size
        if (imageCount > position) {
            // The counter text is built from position + 1 and the total, so page 0 of 10 shows 1
            // and 10.
            val content = getString(R.string.B0, position + 1, imageCount)
            val separatorChar = requireContext().getString(R.string.k3)
            val separatorIndex = content.indexOf(separatorChar)

            val builder = SpannableStringBuilder()
            // The description, if any, follows the counter after a single space, so one text view
            // shows both.
            builder.append(content).append(" ")
            if (!TextUtils.isEmpty(imageList!![position].desc)) {
                builder.append(imageList!![position].desc)
            }
            val pageTextSize = ScreenUtils.spToPx(16f, requireContext())
            // The 16sp size covers only the first character of the text.
            builder.setSpan(AbsoluteSizeSpan(pageTextSize), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val textColor = getColorCompat(R.color.p)
            // The color and 12sp size cover the separator and the total's digits. For example,
            // with 10 images and the separator at index 1, the span runs from 1 to 1 + 2 + 1 = 4.
            builder.setSpan(ForegroundColorSpan(textColor), separatorIndex, imageCount.toString().length + separatorIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val countTextSize = ScreenUtils.spToPx(12f, requireContext())
            builder.setSpan(AbsoluteSizeSpan(countTextSize), separatorIndex, imageCount.toString().length + separatorIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            pageIndicator!!.text = builder
            // The caption text has changed, so the panel's resting margin is recomputed from the
            // current line height.
            adjustTitleMarginHeight()
        }
    }

    private fun requestSaveImage(view: View?) {
        // A fast repeat click does nothing, and this check comes before the permission request.
        if (ClickUtils.isFastClick(view?.id)) return
        RxPermissionRequester(hostActivity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                if (granted) {
                    // getOrNull and the safe call skip the save when no images are loaded or the
                    // current index is out of range. The URL saved is the page showing when
                    // permission is granted.
                    imageList?.getOrNull(viewPager!!.currentItem)?.let { image ->
                        atlasController.saveImage(image.url) { status ->
                            showSaveResult(status)
                        }
                    }
                } else {
                    // When permission was not granted, AppUtils.hasPermission picks between the
                    // router's denied-permission handling and a plain toast.
                    if (AppUtils.hasPermission(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityRouter.handlePermissionDenied(hostContext)
                    } else {
                        ToastUtils.show(R.string.j0)
                    }
                }
            }
    }

    private fun showSaveResult(status: Boolean) {
        if (status) {
            ToastUtils.show(R.string.A0)
        } else {
            ToastUtils.show(R.string.z0)
        }
    }

    private fun handleCommentClick(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        // Opens comments only when the state layout's g() check passes and the click came from the
        // comment button.
        if (stateLayout!!.g() && view.id == R.id.K6) {
            NavHelper.openImageAtlasComment(contentId)
        }
    }

    /**
     * Each call starts a new 300 ms decelerating animation from start to end, without cancelling
     * one already running on the view.
     */
    private fun animateTranslationY(view: View, start: Float, end: Float) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", start, end)
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    // Places the caption panel so only a few caption lines show; the resting margin is stored in the tag
    private fun adjustTitleMarginHeight() {
        val hasNavigationBar = ScreenUtils.hasNavigationBar(requireContext())
        val lineCount = if (hasNavigationBar) 5 else 2
        val layoutParams = bottomBar!!.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with a 1800 px frame, 50 px lines, a navigation bar (5 lines) and a 150 px top
        // bar, the offset is 1800 - 250 - 150 = 1400. A 20 px top padding then gives a resting
        // margin of 1420.
        val offset = contentFrame!!.height - pageIndicator!!.lineHeight * lineCount - topBar!!.height
        layoutParams.topMargin = offset + bottomBar!!.paddingTop
        // Storing the margin in the tag gives onTouch its lower limit for dragging.
        bottomBar!!.tag = layoutParams.topMargin
        bottomBar!!.layoutParams = layoutParams
    }

    // Same as adjustTitleMarginHeight, but measured on the width while the orientation is changing
    private fun adjustTitleMarginWidth() {
        val hasNavigationBar = ScreenUtils.hasNavigationBar(requireContext())
        val lineCount = if (hasNavigationBar) 5 else 2
        val layoutParams = bottomBar!!.layoutParams as ViewGroup.MarginLayoutParams
        // The arithmetic matches adjustTitleMarginHeight, with the frame's width in place of its
        // height.
        val offset = contentFrame!!.width - pageIndicator!!.lineHeight * lineCount - topBar!!.height
        layoutParams.topMargin = offset + bottomBar!!.paddingTop
        bottomBar!!.tag = layoutParams.topMargin
        bottomBar!!.layoutParams = layoutParams
    }

    private fun shareNews(view: View?) {
        if (ClickUtils.isFastClick(view?.id)) return
        // newsDetail is set only by bindNewsDetail, so taps made before the detail loads do nothing.
        val article = newsDetail ?: return
        // The share sheet opens only when the detail carries share info; otherwise the tap does
        // nothing.
        val shareInfo: ShareBody? = article.shareInfo
        if (shareInfo != null) {
            shareHelper.share(shareInfo, childFragmentManager)
        }
    }

    /**
     * The fast-click check runs first, and the toggle itself runs inside ShareGate.runWhenReady.
     */
    private fun onFavoriteClick(view: View?) {
        if (ClickUtils.isFastClick(view?.id)) return
        ShareGate.runWhenReady {
            toggleFavorite()
        }
    }

    private fun toggleFavorite() {
        // The current flag decides between remove and add. Both callbacks change the flag and icon
        // only on a success code.
        val body = newsDetail ?: return
        if (body.favorite) {
            commonController.removeFavorite(contentId) { result ->
                if (CheckUtils.isSuccessCode(result)) {
                    // Safe calls are used because the callback runs later and reads the current
                    // newsDetail, not the captured body.
                    newsDetail?.favorite = false
                    updateFavoriteIcon(newsDetail)
                    ToastUtils.show(R.string.y3)
                } else if (!TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showText(result.desc)
                } else {
                    ToastUtils.show(R.string.x3)
                }
            }
        } else {
            commonController.addFavorite2(contentId) { result ->
                if (CheckUtils.isSuccessCode(result)) {
                    newsDetail?.favorite = true
                    updateFavoriteIcon(newsDetail)
                    ToastUtils.show(R.string.K)
                } else if (!TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showText(result.desc)
                } else {
                    ToastUtils.show(R.string.J)
                }
            }
        }
    }

    companion object {
        private val TAG = ImageAtlasFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(intent: Intent): ImageAtlasFragment {
            val bundle = intent.extras
            val f = ImageAtlasFragment()
            f.arguments = bundle
            return f
        }
    }
}
