/*
 * Resets each visible icon to half size and full transparency, then animates it back with an
 * overshoot, delayed according to its position.
 */
package anim

import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

/**
 * Entrance animation of the third-party login icons: they pop in one after another.
 */
object IconAnimator {

    private const val DURATION = 300L
    private const val STAGGER = 100L

    @JvmStatic
    fun animate(vararg icons: ImageView?) {
        // The delay comes from the vararg index, so null or hidden icons still take a slot:
        // indexes 0, 1 and 2 start at 0, 100 and 200 ms.
        icons.forEachIndexed { index, icon ->
            icon ?: return@forEachIndexed
            if (icon.visibility != View.VISIBLE) return@forEachIndexed
            icon.animate().cancel()
            icon.alpha = 0f
            icon.scaleX = 0.5f
            icon.scaleY = 0.5f
            icon.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(index * STAGGER)
                .setDuration(DURATION)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }
}
