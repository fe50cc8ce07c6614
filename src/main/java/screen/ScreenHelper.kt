package screen

import android.content.res.Resources

/**
 * Screen class of the device.
 */
object ScreenHelper {

    /**
     * A screen narrower than 360dp on its short side.
     */
    @JvmStatic
    fun isSmallScreen(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp < 360
}
