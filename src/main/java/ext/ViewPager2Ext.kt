package ext

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Makes a page swipe need [factor] times the usual touch slop, so small sideways moves while
 * scrolling a page vertically do not switch pages.
 */
fun ViewPager2.configureTouch(factor: Int) {
    val recyclerView = getChildAt(0) as? RecyclerView ?: return
    try {
        val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        field.isAccessible = true
        val slop = field.get(recyclerView) as Int
        field.set(recyclerView, slop * factor)
    } catch (e: ReflectiveOperationException) {
        // Keeps the default slop when the field is not there.
    }
}
