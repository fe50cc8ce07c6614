/*
 * Stand-in for BaseRecyclerViewAdapterHelper v2's OnItemDragListener
 * (com.chad.library.adapter.base.listener), which no Maven registry serves in that version: the
 * start, moves and end of an item drag.
 */
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target,
            int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
