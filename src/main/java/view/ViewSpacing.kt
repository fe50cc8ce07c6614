package view

import android.view.View
import views.updateMargins

/**
 * Start and end spacing of a view, in pixels (mirrored in right-to-left layouts).
 */
fun View.setMarginStart(margin: Int) = updateMargins { marginStart = margin }

fun View.setMarginEnd(margin: Int) = updateMargins { marginEnd = margin }

fun View.setPaddingStart(padding: Int) = setPaddingRelative(padding, paddingTop, paddingEnd, paddingBottom)

fun View.setPaddingEnd(padding: Int) = setPaddingRelative(paddingStart, paddingTop, padding, paddingBottom)
