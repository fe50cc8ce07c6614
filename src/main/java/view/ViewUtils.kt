package view

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import views.setMarginLeft
import views.setMarginRight

/**
 * Card layout helpers for list items; sizes are in pixels.
 */
object ViewUtils {

    @JvmStatic
    fun setLeftMargin(view: View, margin: Int) = view.setMarginLeft(margin)

    @JvmStatic
    fun setRightMargin(view: View, margin: Int) = view.setMarginRight(margin)

    @JvmStatic
    fun setPaddingStart(view: View, padding: Int) = view.setPaddingStart(padding)

    @JvmStatic
    fun setPaddingEnd(view: View, padding: Int) = view.setPaddingEnd(padding)

    /**
     * The same padding on every side.
     */
    @JvmStatic
    fun setPadding(view: View, padding: Int) = view.setPadding(padding, padding, padding, padding)

    /**
     * A card background: white, with corners of the given radius.
     */
    @JvmStatic
    @JvmOverloads
    fun setBgColor(view: View, cornerRadius: Int, color: Int = Color.WHITE) {
        view.background = GradientDrawable().apply {
            setColor(color)
            this.cornerRadius = cornerRadius.toFloat()
        }
    }

    /**
     * Clips the view and its children to a rectangle with rounded corners.
     */
    @JvmStatic
    fun setCornerRadius(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
