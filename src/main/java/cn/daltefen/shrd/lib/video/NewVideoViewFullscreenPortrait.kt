/*
 * Runs video in a portrait fullscreen view that the user can drag down to dismiss. Views are
 * looked up once in initView through bindViews, so every later callback assumes those fields are
 * set. The DownQuitLinearLayout feeds finger movement to onDrag, which shrinks and moves
 * scaleLayout, fades the overlay and controls, and pauses playback. onRelease then either springs
 * everything back with animateBackToPosition or leaves fullscreen through animateExit. The
 * dragging flag ties the two together: it is set when a drag pauses a playing video, and cleared
 * when the spring-back finishes, which also resets the bottom controls.
 */
package cn.daltefen.shrd.lib.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.math.MathUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.ui.base.praise.PostPraiseView
import cn.daltefen.shrd.ui.post.preview.view.DownQuitLinearLayout
import com.bratetia.player.video.PPVideoView
import player.PlayerUtils
import sharing.ShareCallback
import util.PreviewMode
import videoutil.VideoUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

class NewVideoViewFullscreenPortrait @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PPVideoView(context, attrs, defStyleAttr, true), DownQuitLinearLayout.Callback {
    private var downQuitLayout: DownQuitLinearLayout? = null
    private var progressBar: ProgressBar? = null
    var layoutOptions: View? = null
    private var tvTitle: TextView? = null
    private var pposPraise: PostPraiseView? = null
    private var imgThumb: ImageView? = null
    private var tvReport: TextView? = null
    private var overlayBackground: View? = null
    var scaleLayout: View? = null
    private var ivShrink: ImageView? = null
    /**
     * Set only when a drag pauses a started video; animateBackToPosition clears it and calls
     * setBottomVisibility(false) once its animation ends.
     */
    private var dragging = false
    private var shareCallback: ShareCallback? = null
    private lateinit var controlPanel: View
    private var bottomBar2: View? = null
    private var vgLoading: View? = null

    override fun getLayout(): Int {
        return R.layout.layout_video_fullscreen_portrait
    }

    /**
     * Returns translation, scale and all three alphas to their rest values together. For example,
     * translationY 400 with height 2000 gives 400 / 400 = 1, which the clamp raises to 150 ms.
     */
    private fun animateBackToPosition() {
        val pvhTranslateX = ObjectAnimator.ofFloat(scaleLayout!!, "translationX", scaleLayout!!.translationX, 0f)
        val pvhTranslateY = ObjectAnimator.ofFloat(scaleLayout!!, "translationY", scaleLayout!!.translationY, 0f)
        val pvhScaleX = ObjectAnimator.ofFloat(scaleLayout!!, "scaleX", scaleLayout!!.scaleX, 1f)
        val pvhScaleY = ObjectAnimator.ofFloat(scaleLayout!!, "scaleY", scaleLayout!!.scaleY, 1f)
        val pvhAlphaOverlay = ObjectAnimator.ofFloat(overlayBackground!!, "alpha", overlayBackground!!.alpha, 1f)
        val pvhAlphaControl = ObjectAnimator.ofFloat(controlPanel, "alpha", controlPanel.alpha, 1f)
        val pvhAlphaOptions = ObjectAnimator.ofFloat(layoutOptions!!, "alpha", layoutOptions!!.alpha, 1f)

        val animator = AnimatorSet()
        animator.playTogether(
            pvhTranslateX,
            pvhTranslateY,
            pvhScaleX,
            pvhScaleY,
            pvhAlphaOverlay,
            pvhAlphaControl,
            pvhAlphaOptions
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (dragging) {
                    dragging = false
                    setBottomVisibility(false)
                }
            }
        })
        animator.interpolator = DecelerateInterpolator()
        animator.duration = MathUtils.clamp(
            abs(scaleLayout!!.translationY) / (scaleLayout!!.height / 5f),
            150f,
            300f
        )
            .toLong()
        animator.start()
    }

    /**
     * The thin bottom bar copies the seek bar's progress, which relies on both using the same
     * range; initView sets this bar's max to 10000.
     */
    override fun updateProgress(position: Long, duration: Long) {
        super.updateProgress(position, duration)
        progressBar!!.progress = seekBar.progress
    }

    override fun onBufferEnd() {
        super.onBufferEnd()
        // After buffering, the start button reappears only while the bottom controls are already
        // on screen.
        if (isBottomVisible) {
            startButton.visibility = View.VISIBLE
        }
    }

    /**
     * Pauses only when the exit is animated and playback has started, then hands the view back
     * through VideoUtils. It also fades the overlay out over 300 ms and grows the start button
     * from the current drag scale back to 1.
     */
    fun animateExit(animated: Boolean) {
        if (isStarted && animated) {
            pausePlay()
        }
        VideoUtils.quitFullscreenPortrait(this)
        bottomPanel.visibility = View.VISIBLE
        val pvhAlphaOverlay = ObjectAnimator.ofFloat(overlayBackground!!, "alpha", overlayBackground!!.alpha, 0f)
        val pvhAlphaBottomBar = ObjectAnimator.ofFloat(bottomPanel, "alpha", bottomPanel.alpha, 1f)
        val pvhScaleX = ObjectAnimator.ofFloat(startButton, "scaleX", scaleLayout!!.scaleX, 1f)
        val pvhScaleY = ObjectAnimator.ofFloat(startButton, "scaleY", scaleLayout!!.scaleY, 1f)

        val animator = AnimatorSet()
        animator.playTogether(
            pvhAlphaOverlay,
            pvhAlphaBottomBar,
            pvhScaleX,
            pvhScaleY
        )
        animator.interpolator = LinearInterpolator()
        animator.duration = 300
        animator.start()

        // A finished video keeps no player surface, cover or bottom panel after leaving
        // fullscreen.
        if (isCompleted) {
            startButton.visibility = View.GONE
            coverView.visibility = View.GONE
            bottomPanel.visibility = View.GONE
            videoContainer.visibility = View.GONE
            thumb.setAutoMeasure(false)
        }
        controlPanel.visibility = View.GONE
        layoutOptions!!.visibility = View.GONE
        progressBar!!.visibility = View.GONE
    }

    fun bindViews(bindSource: View) {
        downQuitLayout = bindSource.findViewById(R.id.down_quit_layout)
        progressBar = bindSource.findViewById(R.id.bottom_progress)
        layoutOptions = bindSource.findViewById(R.id.layout_options)
        tvTitle = bindSource.findViewById(R.id.tv_title)
        pposPraise = bindSource.findViewById(R.id.ppos_praise)
        imgThumb = bindSource.findViewById(R.id.img_thumb)
        tvReport = bindSource.findViewById(R.id.tv_report)
        overlayBackground = bindSource.findViewById(R.id.overlay_background)
        scaleLayout = bindSource.findViewById(R.id.scale_layout)
        ivShrink = bindSource.findViewById(R.id.iv_shrink)
        bottomBar2 = bindSource.findViewById(R.id.bottom_bar_2)
        // Uses a non-null assertion because controlPanel is lateinit and is read directly by
        // onDrag and the animations.
        controlPanel = bindSource.findViewById<View>(R.id.control_panel)!!
        vgLoading = bindSource.findViewById(R.id.vg_loading)
    }

    override fun hideOverlays() {
        super.hideOverlays()
        progressBar!!.visibility = View.GONE
    }

    override fun onComplete() {
        super.onComplete()
        startButton.isSelected = false
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        startButton.isSelected = false
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        startButton.isSelected = true
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // The cast assumes the tag holds a Boolean; when it is true, regaining window focus turns
        // keep-screen-on back on.
        val scrnOn = getTag(com.bratetia.player.R.id.scrn_on) as Boolean
        if (scrnOn && hasWindowFocus) {
            PlayerUtils.keepScreenOn(mContext)
        }
    }

    override fun onNormal() {
        super.onNormal()
        startButton.isSelected = false
    }

    override fun initView() {
        super.initView()
        // Must run before any override that dereferences these fields with !!.
        bindViews(this)
        progressBar!!.max = 10000
        downQuitLayout!!.setCallback(this)
        vgLoading!!.visibility = View.INVISIBLE
    }

    /**
     * Whatever visible is, this view hides bottomPanel and the cover and keeps the thin progress
     * bar showing; a started video also gets its progress task restarted.
     */
    override fun setBottomVisibility(visible: Boolean) {
        super.setBottomVisibility(visible)
        if (isStarted) {
            startProgressTask()
        }
        bottomPanel.visibility = View.GONE
        coverView.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onDrag(
        originX: Float,
        originY: Float,
        translationX: Float,
        translationY: Float
    ) {
        // Downward drags shrink the view, while upward drags only move it.
        if (translationY >= 0) {
            // Shrink the video around the touch point while dragging down
            val width = scaleLayout!!.width
            val height = scaleLayout!!.height
            // For example, translationY 400 with height 2000 gives 1 - 0.3 = 0.7; the floor of 0.5
            // is reached once the drag covers a third of the height.
            var scaleFactor = 1f - translationY * 2f / height * 0.75f
            scaleFactor = max(0.5f, scaleFactor)
            // Compares the new factor with the scaleX still in place, so the phone vibrates once
            // each time the scale crosses 0.75 in either direction; scaleX must therefore be
            // updated only after this check.
            if (PreviewMode.INSTANCE.isPreview()) {
                val systemService = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (scaleFactor < 0.75f) {
                    if (scaleLayout!!.scaleX >= 0.75f) {
                        systemService.vibrate(50L)
                    }
                } else if (scaleLayout!!.scaleX < 0.75f)  systemService.vibrate(50L)
            }
            scaleLayout!!.scaleX = scaleFactor
            scaleLayout!!.scaleY = scaleFactor
            // With the view's default center pivot, this keeps the touched point under the finger:
            // for width 1000, originX 200 and scale 0.7, it subtracts (500 - 200) * 0.3 = 90.
            scaleLayout!!.translationX =
                translationX - (width / 2f - originX) * (1f - scaleFactor)
            scaleLayout!!.translationY =
                translationY - (1f - scaleFactor) * (height / 2f - originY)
            // The overlay fades with the square of the scale and the controls with the fourth
            // power, so at 0.7 the values are 0.49 and about 0.24.
            overlayBackground!!.alpha = scaleFactor.toDouble().pow(2.0).toFloat()
            val alphaScale = scaleFactor.toDouble().pow(4.0).toFloat()
            controlPanel.alpha = alphaScale
            layoutOptions!!.alpha = alphaScale
        } else {
            scaleLayout!!.translationX = translationX
            scaleLayout!!.translationY = translationY
        }
        if (isStarted) {
            dragging = true
            pausePlay()
        }
    }

    override fun onRelease(translationY: Int) {
        // A release of 1000 px or more always exits. Below that, the view exits only if the drag
        // shrank it under 0.75; otherwise it springs back, as it always does after an upward drag.
        if (translationY < 1000) {
            if (scaleLayout!!.scaleX < 0.75f) {
                animateExit(true)
            } else {
                animateBackToPosition()
            }
        } else {
            animateExit(true)
        }
    }

    fun stopAndReset() {
    }

    override fun onTouchToggle() {
        clickStartBottom()
    }

    override fun exitFullscreen() {
        animateExit(true)
    }

    /**
     * The callback is only stored here.
     */
    fun setShareCallback(shareCallback: ShareCallback?) {
        this.shareCallback = shareCallback
    }

    companion object
}
