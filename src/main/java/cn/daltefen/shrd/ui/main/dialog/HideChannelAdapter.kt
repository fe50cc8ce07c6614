/*
 * Lists the hidden nodes in a RecyclerView backed by the caller's mutable list, which addNode
 * extends at its end. Each row's holder gets removeAction, so a tap takes that node out of the
 * list, hands it to hideRemoveCallback and refreshes the rows after it.
 */
package cn.daltefen.shrd.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import app.log.AppLogger

class HideChannelAdapter(
    val items: MutableList<NodeBody>,
    private val hideRemoveCallback: (NodeBody) -> Unit
) : RecyclerView.Adapter<ItemHideNodeViewHolder>() {

    private val removeAction: (NodeBody, Int) -> Unit =
        { arg: NodeBody, position: Int ->
            AppLogger.debug("arg:$arg, position:$position")
            val itemCount = itemCount - position
            items.removeAt(position)
            hideRemoveCallback.invoke(arg)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - 1)
        }

    fun addNode(arg: NodeBody) {
        val position = itemCount
        items.add(arg)
        notifyItemInserted(position)
    }

    override fun onBindViewHolder(holder: ItemHideNodeViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHideNodeViewHolder {
        return ItemHideNodeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_hide_node, parent, false),
            removeAction
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
