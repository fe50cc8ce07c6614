package cn.daltefen.shrd.ui.base;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.ui.post.section.adapter.SectionAllNodeAdapter;

/**
 * Drag to reorder the channel page's grid: an item moves in any direction while it is dragged
 * (started from the adapter's drag view, not by a long press anywhere); swiping takes the flags
 * given to setFlags. The adapter is told when a drag starts, moves and ends.
 */
public class FixItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final SectionAllNodeAdapter adapter;
    private int swipeFlags;

    public FixItemDragAndSwipeCallback(SectionAllNodeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFlags(int swipeFlags) {
        this.swipeFlags = swipeFlags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeFlags != 0;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.onItemDragStart(viewHolder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onItemDragEnd(viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
