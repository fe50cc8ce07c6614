package views

import android.view.View
import android.view.ViewGroup

/**
 * Margins of a view, in pixels. Setting one keeps the other margins; a view without margin
 * layout params gets new ones (match parent width, wrap content height).
 */
internal fun View.marginParams(): ViewGroup.MarginLayoutParams {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        return params
    }
    return if (params != null) {
        ViewGroup.MarginLayoutParams(params)
    } else {
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

internal inline fun View.updateMargins(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    val params = marginParams()
    params.block()
    layoutParams = params
}

fun View.getMarginBottom(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

fun View.setMarginBottom(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setMarginTop(margin: Int) = updateMargins { topMargin = margin }

fun View.setMarginLeft(margin: Int) = updateMargins { leftMargin = margin }

fun View.setMarginRight(margin: Int) = updateMargins { rightMargin = margin }
