package app.view

import android.view.View

/**
 * Sets this view's height so that an image of [imageWidth] x [imageHeight] fills its width without
 * being stretched.
 */
fun View.amendViewWidthHeight(imageWidth: Int, imageHeight: Int) {
    if (imageWidth <= 0 || imageHeight <= 0) return
    val viewWidth = if (width > 0) width else resources.displayMetrics.widthPixels
    layoutParams = layoutParams.apply {
        height = (viewWidth.toLong() * imageHeight / imageWidth).toInt()
    }
}
