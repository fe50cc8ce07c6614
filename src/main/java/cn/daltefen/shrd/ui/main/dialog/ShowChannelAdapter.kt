/*
 * Lists the shown nodes so their order and visibility can be edited. The editing flag reaches
 * every holder on bind and decides what a tap does. In editing mode a tap runs removeAction, which
 * drops the row and hands the node to showRemoveCallback. moveNode applies drag moves to the list,
 * and body, the selected node, goes to every holder for highlighting.
 */
package cn.daltefen.shrd.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import java.util.Collections
import app.log.AppLogger

class ShowChannelAdapter(
    val items: MutableList<NodeBody>,
    private val body: NodeBody,
    editing: Boolean,
    private val showRemoveCallback: (NodeBody) -> Unit,
    private val onClickListener: (NodeBody) -> Unit
) :
    RecyclerView.Adapter<ItemShowNodeViewHolder>() {

    var editing: Boolean = editing
        set(value) {
            // Rebinds all rows only when the mode really changes, so each holder picks up the new
            // flag and icon visibility.
            if (field == value) return
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    private val removeAction: (NodeBody, Int) -> Unit =
        { arg: NodeBody, position: Int ->
            AppLogger.debug("arg:$arg, position:$position")
            val itemCount = itemCount - position
            items.removeAt(position)
            showRemoveCallback.invoke(arg)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - 1)
        }

    fun addNode(arg: NodeBody) {
        val position = itemCount
        items.add(arg)
        notifyItemInserted(position)
    }

    override fun onBindViewHolder(holder: ItemShowNodeViewHolder, position: Int) {
        holder.bind(items[position], position, editing)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemShowNodeViewHolder {
        return ItemShowNodeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_show_node, parent, false),
            removeAction,
            body,
            onClickListener
        )
    }

    fun moveNode(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries instead of shifting the ones between them: [A, B, C] moved from 1
        // to 2 becomes [A, C, B].
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
