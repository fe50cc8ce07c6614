package screen

import android.content.Context

/**
 * dp to pixels, rounded to the nearest pixel.
 */
fun dpToPx(dp: Float, context: Context): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Height of the display in pixels.
 */
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels
