package immersion

import android.app.Activity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * Bar setup of the splash screen: the welcome picture or ad covers the whole screen, so both
 * system bars are hidden. It configures the activity's ImmersionBar; the caller applies it.
 */
object ImmersionHelper {

    @JvmStatic
    fun setup(activity: Activity) {
        ImmersionBar.with(activity, false)
            .transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }
}
