package helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal card list margins: the first card starts [margin] px from the left edge, and the last
 * card gets room on its right so it can scroll to that same place. [itemWidth] is a card's width.
 */
class MarginDecorationHelper(private val margin: Int, private val itemWidth: Int) {

    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val count = parent.adapter?.itemCount ?: 0
            if (position == 0) {
                outRect.left = margin
            }
            if (position == count - 1) {
                outRect.right = maxOf(margin, parent.width - itemWidth - margin)
            }
        }
    }

    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(decoration)
        recyclerView.addItemDecoration(decoration)
    }
}
