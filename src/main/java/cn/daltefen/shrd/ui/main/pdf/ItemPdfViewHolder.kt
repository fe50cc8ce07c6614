/*
 * Renders one monthly PDF issue row and reports taps on it. bind styles the row from the item's
 * selected flag and shows its issue text, and the listener set in init passes the bound item and
 * its position to the callback unless that item is already selected.
 */
package cn.daltefen.shrd.ui.main.pdf

import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.MonthlyPdfBody
import cn.daltefen.shrd.databinding.ItemPdfHolderBinding

class ItemPdfViewHolder(itemView: View, method: (MonthlyPdfBody, Int) -> Unit) :
    ViewHolderViewBindingWrapper<ItemPdfHolderBinding, MonthlyPdfBody>(itemView) {
    init {
        itemView.setOnClickListener { v ->
            onItemClick(this, method, v)
        }
    }

    override fun getBindingClass(): Class<*> = ItemPdfHolderBinding::class.java

    override fun bind(body: MonthlyPdfBody?, position: Int) {
        super.bind(body, position)
        // A null item changes nothing, so the row keeps the previous bind's look.
        body ?: return
        getBinding()?.let {
            if (body.selected) {
                it.icon.visibility = View.VISIBLE
                it.name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                it.name.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.pdf_item_selected,
                        null
                    )
                )
            } else {
                // INVISIBLE keeps the space the icon takes in the layout.
                it.icon.visibility = View.INVISIBLE
                it.name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                it.name.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.pdf_item_normal,
                        null
                    )
                )
            }
            it.name.text = body.issue
        }
    }

    //点击事件处理
    private fun onItemClick(holder: ItemPdfViewHolder, method: (MonthlyPdfBody, Int) -> Unit, v: View) {
        // The item is read at click time, so a recycled holder reports its current data; no data
        // ends the click.
        val body = holder.getData() as MonthlyPdfBody? ?: return
        // A tap on the selected row does nothing, so the callback fires only when the selection
        // changes.
        if (body.selected) {
            return
        }
        method.invoke(body, holder.getBindPosition())
    }
}
