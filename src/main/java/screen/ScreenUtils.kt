/*
 * Answers common screen questions from a Context's resources: orientation from the configuration,
 * sizes from display metrics, and navigation-bar presence from a framework bool. It also converts
 * dp and sp to whole pixels.
 */
package screen

import android.content.Context
import android.content.res.Configuration

object ScreenUtils {
    @JvmStatic
    fun isPortrait(context: Context): Boolean {
        // Orientation can also be undefined, so isPortrait and isLandscape can both return false.
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * dp转px
     */
    @JvmStatic
    fun dpToPx(dpValue: Float, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun spToPx(spValue: Float, context: Context): Int {
        // scaledDensity includes the user's font scale, so sp sizes follow the text-size setting.
        val scale = context.resources.displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Whether the system shows a navigation bar (the framework's config_showNavigationBar).
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        // getIdentifier returns 0 when the resource is absent, so the id > 0 check keeps
        // getBoolean from being called with an invalid id.
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && context.resources.getBoolean(id)
    }
}
