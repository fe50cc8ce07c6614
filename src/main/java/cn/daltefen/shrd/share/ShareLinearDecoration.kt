/*
 * Adds spacing around RecyclerView items. In vertical mode each item gets `spacing` on its left
 * and the last item also gets it on its right. In any other mode only a bottom offset of `spacing`
 * is added to each item.
 */
package cn.daltefen.shrd.share

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * @param spacing 离左侧距离
 * @param orientation 当前方向 <br/>
 * [StaggeredGridLayoutManager.HORIZONTAL] <br/>
 * [StaggeredGridLayoutManager.VERTICAL]
 */
internal class ShareLinearDecoration(
    private val spacing: Int = 0,
    private var orientation: Int = StaggeredGridLayoutManager.VERTICAL
) : ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val p = parent.getChildAdapterPosition(view)
        // True only for the adapter's last position. With no adapter the count is 0, so the target
        // is -1, which is also what getChildAdapterPosition returns for a view it cannot place.
        val isBottom = p == ((parent.adapter?.itemCount ?: 0) - 1)
        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
            // Only left and right offsets are set here, so a horizontally scrolling row gets a gap
            // before each item and one after the last.
            outRect.set(spacing, 0, if (isBottom) spacing else 0, 0)
        } else {
            outRect.set(0, 0, 0, spacing)
        }
    }
}
