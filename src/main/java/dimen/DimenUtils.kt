package dimen

import android.content.Context
import android.content.res.Resources

/**
 * dp to pixel conversion, rounded to the nearest pixel.
 */
object DimenUtils {

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = toPx(dp, context.resources.displayMetrics.density)

    @JvmStatic
    fun dp2px(dp: Float, context: Context): Int = dpToPx(dp, context)

    /** With the screen density of the system, for code that has no context. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = toPx(dp, Resources.getSystem().displayMetrics.density)

    private fun toPx(dp: Float, density: Float): Int = (dp * density + 0.5f).toInt()
}
