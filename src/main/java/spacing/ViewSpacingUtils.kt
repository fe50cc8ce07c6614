/*
 * Static entry points, callable from Java, for the view margin extensions plus two padding
 * setters.
 */
package spacing

import android.view.View
import view.setMarginEnd
import view.setMarginStart
import views.setMarginBottom
import views.setMarginTop

/**
 * Spacing of list items; sizes are in pixels.
 */
object ViewSpacingUtils {

    @JvmStatic
    fun setStartSpacing(view: View, margin: Int) = view.setMarginStart(margin)

    @JvmStatic
    fun setEndSpacing(view: View, margin: Int) = view.setMarginEnd(margin)

    @JvmStatic
    fun setMarginTop(view: View, margin: Int) = view.setMarginTop(margin)

    @JvmStatic
    fun setMarginBottom(view: View, margin: Int) = view.setMarginBottom(margin)

    /**
     * Sets only the left padding; the other sides are read back from the view so they stay
     * unchanged. Left is absolute, not start.
     */
    @JvmStatic
    fun setLeftPadding(view: View, padding: Int) =
        view.setPadding(padding, view.paddingTop, view.paddingRight, view.paddingBottom)

    /**
     * Same as setLeftPadding, for the right side.
     */
    @JvmStatic
    fun setRightPadding(view: View, padding: Int) =
        view.setPadding(view.paddingLeft, view.paddingTop, padding, view.paddingBottom)
}
