/*
 * Base fragment for live pages that gives empty defaults for the tab-selection, danmaku and
 * fullscreen listener callbacks, so subclasses override only the events they need. A fullscreen
 * change re-runs initImmersionBar. A back press goes to the player utility first. Two helpers
 * adjust layout: one animates a view's top margin, and one waits until a TextView is laid out and
 * then sets its top margin and gravity from its line count.
 */
package cn.daltefen.shrd.ui.post.live.video.base

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.ui.post.live.tab.adpter.LivePagerAdapter
import com.google.android.material.tabs.BetterTabLayout
import com.bratetia.player.video.PPVideoView
import com.bratetia.player.video.PPVideoViewLive
import listener.PreDrawListener
import screen.ScreenUtils
import player.PlayerUtils

abstract class BaseLiveFragment<P, A : LivePagerAdapter<*>> :
    BaseFragment(),
    BetterTabLayout.OnTabSelectedListener, PPVideoViewLive.DanmakuListener,
    PPVideoViewLive.FullscreenListener {

    /**
     * Returns true only when the player's mediaType is 0; every other value counts as non-video.
     */
    fun isVideoMedia(pvv: PPVideoView): Boolean {
        return pvv.mediaType == 0
    }

    /**
     * Runs from startMargin to endMargin over 300 ms with deceleration. Each frame goes through
     * updateViewTopMargin, which subtracts the view's height, so these values mark where the
     * view's bottom edge should end up, not its top margin.
     */
    fun animateViewMargin(targetView: View?, startMargin: Int, endMargin: Int) {
        ValueAnimator.ofInt(startMargin, endMargin).apply {
            addUpdateListener { updateViewTopMargin(targetView, it) }
            interpolator = DecelerateInterpolator()
        }.setDuration(300L).start()
    }

    /**
     * The work waits for a pre-draw callback because TextView.lineCount reflects the wrapped text
     * only after layout. A null view is skipped.
     */
    protected fun applyTextMarginOnPreDraw(view: TextView?, marginDp: Int) {
        if (view != null) {
            view.viewTreeObserver?.addOnPreDrawListener(PreDrawListener(view) {
                adjustTextMargin(view, this@BaseLiveFragment, marginDp)
            })
        }
    }

    override fun onDanmakuHidden() {}

    override fun onDanmakuShown() {
    }

    /**
     * Toggling fullscreen re-runs initImmersionBar so the system bar styling follows the new mode.
     */
    override fun onFullscreenChanged(isFullscreen: Boolean) {
        initImmersionBar()
    }

    override fun onTabReselected(tab: BetterTabLayout.Tab) {
    }

    override fun onTabSelected(tab: BetterTabLayout.Tab) {
    }

    override fun onTabUnselected(tab: BetterTabLayout.Tab) {
    }

    override fun onBackPressedSupport(): Boolean {
        // PlayerUtils gets the back press first; super runs only when it returns false.
        return PlayerUtils.handleBackPressed(mActivity) || super.onBackPressedSupport()
    }

    fun onBackClick(
        @Suppress("UNUSED_PARAMETER") view: View?,
    ) {
        activity?.onBackPressed()
    }

    private companion object {
        /**
         * The view's layout params must be FrameLayout.LayoutParams. Example: an animated value of
         * 200 with a view 80 px tall gives a top margin of 120.
         */
        private fun updateViewTopMargin(view: View?, animation: ValueAnimator) {
            (view?.layoutParams as FrameLayout.LayoutParams).topMargin =
                animation.animatedValue as Int - view!!.height
            view.requestLayout()
        }

        private fun adjustTextMargin(textView: TextView, fragment: BaseLiveFragment<*, *>, marginDp: Int): Boolean {
            val lineCount = textView.lineCount
            val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
            // A line count of 0 (not yet laid out) is handled like a single line: zero top margin
            // and gravity 16. Multi-line text gets marginDp converted to pixels and gravity
            // 8388659.
            if (lineCount <= 1) {
                layoutParams.topMargin = ScreenUtils.dpToPx(0f, fragment.requireContext())
                layoutParams.gravity = 16
            } else {
                layoutParams.topMargin = ScreenUtils.dpToPx(marginDp.toFloat(), fragment.requireContext())
                layoutParams.gravity = 8388659
            }
            textView.layoutParams = layoutParams
            return false
        }
    }
}
