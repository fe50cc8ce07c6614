package display

import android.content.Context

/** This many dp in pixels, rounded to the nearest pixel. */
fun Float.px(context: Context): Int = (this * context.resources.displayMetrics.density + 0.5f).toInt()

/** Width of the screen in pixels. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels
