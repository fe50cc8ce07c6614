/*
 * Names ItemCard109NegBinding for the base wrapper to inflate; it stores from and adds no click
 * handling or binding code of its own.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard109NegBinding

class Card109NegViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard109NegBinding, CardBody>(itemView) {

    private val from = from

    override fun getBindingClass(): Class<*> {
        return ItemCard109NegBinding::class.java
    }
}
