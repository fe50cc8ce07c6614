/*
 * Extends the "next video" player with a share button, a thin bottom progress bar and a title
 * line, using different layouts for inline and fullscreen instances. Fullscreen starts either
 * through the parent's system fullscreen or through VideoUtils' portrait fullscreen. When a new
 * fullscreen instance is created, copyStateTo carries the title text across to it. The control
 * panel is shown only in fullscreen, and the thin progress bar is shown whenever the bottom
 * controls are hidden.
 */
package cn.daltefen.shrd.lib.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.VideoBody
import com.bratetia.player.source.PPVideoObject
import com.bratetia.player.video.PPVideoView
import com.bratetia.player.video.PPVideoViewNext
import videoutil.VideoUtils

class NewVideoViewNext : PPVideoViewNext {
    private var shareButton: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var titleView: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        isFullscreen: Boolean
    ) : super(context, attrs, defStyle, isFullscreen)

    override fun getLayout(): Int {
        return if (isFullscreen) R.layout.layout_video_next_fullscreen else R.layout.layout_video_next
    }

    override fun setFullscreenShrinkButton(pvv: PPVideoView) {
    }

    /**
     * Ignores visible: in fullscreen the share button is always hidden, and inline it is left as
     * it is.
     */
    private fun setShareVisibility(visible: Boolean) {
        if (shareButton != null && isFullscreen) {
            shareButton!!.visibility = View.GONE
        }
    }

    override fun updateProgress(current: Long, total: Long) {
        super.updateProgress(current, total)
        progressBar!!.progress = seekBar.progress
    }

    /**
     * When system fullscreen is not used, this switches to the portrait drag-to-dismiss
     * fullscreen.
     */
    override fun enterFullscreen(): PPVideoView {
        return if (usesSystemFullscreen()) {
            super.enterFullscreen()
        } else {
            VideoUtils.startFullscreenPortrait(this)
        }
    }

    override fun createNewInstance(): PPVideoView {
        // The trailing true makes the copy a fullscreen instance, so getLayout picks the
        // fullscreen layout for it.
        return NewVideoViewNext(context, null, 0, true)
    }

    override fun copyStateTo(pvv: PPVideoView) {
        super.copyStateTo(pvv)
        if (pvv is NewVideoViewNext) {
            // Assumes both instances have already bound their title views.
            pvv.titleView!!.text = titleView!!.text
        }
    }

    override fun onBufferEnd() {
        super.onBufferEnd()
        if (isBottomVisible) {
            startButton.visibility = View.VISIBLE
        }
    }

    override fun showNextLayout() {
        super.showNextLayout()
        controlPanel.visibility = View.GONE
    }

    override fun showReplayLayout() {
        super.showReplayLayout()
        controlPanel.visibility = View.GONE
    }

    override fun resetViewVisibility() {
        super.resetViewVisibility()
        progressBar!!.visibility = View.GONE
        setShareVisibility(false)
    }

    override fun hideNextLayout() {
        super.hideNextLayout()
        controlPanel.visibility = if (isFullscreen) View.VISIBLE else View.GONE
    }

    override fun onComplete() {
        super.onComplete()
        startButton.isSelected = false
    }

    override fun onError() {
        super.onError()
        // Inline, an error leaves the control panel's visibility as it was.
        controlPanel.visibility =
            if (isFullscreen) View.VISIBLE else controlPanel.visibility
    }

    override fun onPause() {
        super.onPause()
        startButton.isSelected = false
    }

    override fun onStart() {
        super.onStart()
        startButton.isSelected = true
        if (!isBufferingState) {
            startButton.visibility = View.VISIBLE
        }
    }

    override fun hideReplayLayout() {
        super.hideReplayLayout()
        controlPanel.visibility = if (isFullscreen) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        super.onStop()
        startButton.isSelected = false
    }

    fun bindViews(bindSource: View) {
        shareButton = bindSource.findViewById(R.id.share_button)
        progressBar = bindSource.findViewById(R.id.bottom_progress)
        titleView = bindSource.findViewById(R.id.title_view)
    }

    override fun findViews() {
        super.findViews()
        bindViews(this)
        // Binds after super.findViews and matches the seek bar's range, because updateProgress
        // copies seekBar.progress directly.
        progressBar!!.max = 10000
    }

    /**
     * The title shown on screen comes from value, not videoBody.desc; desc goes only into the
     * video object's title.
     */
    fun playVideo(videoBody: VideoBody, value: String?) {
        val videoObject = PPVideoObject()
        videoObject.title = videoBody.desc
        videoObject.url = videoBody.url
        setUpWithTitle(videoObject, value)
    }

    fun setUpWithTitle(videoObject: PPVideoObject?, value: String?) {
        titleView!!.text = value
        super.setUp(videoObject)
    }

    override fun setBottomVisibility(visible: Boolean) {
        super.setBottomVisibility(visible)
        if (isStart) startTimers()
        // The thin bar and the bottom controls swap places: the bar shows exactly when the
        // controls are hidden.
        progressBar!!.visibility = if (visible) View.GONE else View.VISIBLE
        if (isStart) {
            // While a started video is buffering, the start button stays hidden even when the
            // controls are visible.
            startButton.visibility = if (visible && !isBufferingState) View.VISIBLE else View.GONE
        } else {
            startButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
        controlPanel.visibility =
            if (isFullscreen && visible) View.VISIBLE else View.GONE
        // The title follows the control panel, so it shows only in fullscreen with the controls
        // visible.
        titleView!!.visibility = controlPanel.visibility
        setShareVisibility(visible)
    }

    override fun getPendingPlayer(): NewVideoViewNext {
        // The cast holds only if the parent's pending player was made by createNewInstance.
        return super.getPendingPlayer() as NewVideoViewNext
    }
}
