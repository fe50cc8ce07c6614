/*
 * Drag-to-reorder rules for a RecyclerView through ItemTouchHelper, with the row at adapter
 * position 0 pinned in place. getMovementFlags gives that row no flags and onMove refuses any move
 * onto it, so it can be neither dragged nor displaced. Accepted moves go to OnMoveListener, and
 * swiping is off throughout.
 */
package cn.daltefen.shrd.ui.main.dialog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchCallBack(private val listener: OnMoveListener) : ItemTouchHelper.Callback() {

    /**
     * 保留拖拽
     */
    var longPressDragEnabled = false

    interface OnMoveListener {
        fun onMove(fromPosition: Int, toPosition: Int)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        if (viewHolder.bindingAdapterPosition == 0) return makeMovementFlags(0, 0)

        var dragFlags = 0
        val swipeFlags = 0
        val layoutManager = recyclerView.layoutManager
        // Other layout managers get no drag directions, so their rows cannot be dragged.
        if (layoutManager is GridLayoutManager) {
            dragFlags = ItemTouchHelper.ACTION_STATE_DRAG or ItemTouchHelper.LEFT or
                    ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        srcViewHolder: RecyclerView.ViewHolder,
        targetViewHolder: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = srcViewHolder.bindingAdapterPosition
        val toPosition = targetViewHolder.bindingAdapterPosition

        return if (fromPosition != 0 && toPosition != 0) {
            listener.onMove(fromPosition, toPosition)
            true
        } else {
            false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled() = longPressDragEnabled

    override fun isItemViewSwipeEnabled() = false
}
