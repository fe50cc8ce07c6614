/*
 * Row holder for a shown node, whose tap means different things by mode: in editing mode it
 * removes the row, otherwise it selects the node. node is the currently selected node and gets the
 * selected background colour. The adapter passes the editing flag on every bind, so the click
 * listener follows the mode of the latest bind.
 */
package cn.daltefen.shrd.ui.main.dialog

import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.ItemShowNodeBinding

class ItemShowNodeViewHolder(
    itemView: View,
    method: (NodeBody, Int) -> Unit,
    private val node: NodeBody,
    private val onClickListener: (NodeBody) -> Unit
) :
    ViewHolderViewBindingWrapper<ItemShowNodeBinding, NodeBody>(itemView) {

    private var editing = false

    init {
        itemView.setOnClickListener {
            // Nodes of type 2 can't be removed, and their remove icon is hidden below as well.
            if (editing && getItem()?.nodeType != 2) {
                method.invoke(getItem()!!, getItemPosition())
            }
            // Tapping the node that is already selected does nothing outside editing.
            if (!editing && getItem()?.nodeId != node.nodeId) {
                onClickListener.invoke(getItem()!!)
            }
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemShowNodeBinding::class.java
    }

    fun bind(data: NodeBody, position: Int, editing: Boolean) {
        super.bindData(data, position)
        this.editing = editing
        getBinding()?.run {
            this.name.shapeDrawableBuilder.setSolidColors(
                *intArrayOf(
                    if (node.nodeId != data.nodeId) {
                        ResourcesCompat.getColor(itemView.resources, R.color.node_normal_bg, null)
                    } else {
                        ResourcesCompat.getColor(itemView.resources, R.color.node_selected_bg, null)
                    }
                )
            )
            this.name.shapeDrawableBuilder.intoBackground()
            icon.visibility =
                if (data.nodeType == 2 || !editing) View.GONE else View.VISIBLE
            name.text = data.name
        }
    }

}
