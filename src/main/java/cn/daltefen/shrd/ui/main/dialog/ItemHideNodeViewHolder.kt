/*
 * Row holder for a hidden node: it shows the node's name and reports a tap anywhere on the row,
 * with the bound node and its position, to the remove action the adapter passes in.
 */
package cn.daltefen.shrd.ui.main.dialog

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.ItemHideNodeBinding

class ItemHideNodeViewHolder(itemView: View, method: (NodeBody, Int) -> Unit) :
    ViewHolderViewBindingWrapper<ItemHideNodeBinding, NodeBody>(itemView) {

    init {
        itemView.setOnClickListener {
            // Taps are ignored while no node is held.
            val item = getItem() ?: return@setOnClickListener
            method.invoke(item, getItemPosition())
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemHideNodeBinding::class.java
    }

    override fun bind(data: NodeBody, position: Int) {
        super.bind(data, position)
        getBinding()?.run {
            name.text = data.name
        }
    }

}
