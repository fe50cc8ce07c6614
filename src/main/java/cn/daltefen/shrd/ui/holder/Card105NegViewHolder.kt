/*
 * Names ItemCard105NegBinding for the base wrapper to inflate; it has no click handling or binding
 * code of its own.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard105NegBinding

class Card105NegViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard105NegBinding, CardBody>(itemView) {
    private val from = from

    override fun getBindingClass(): Class<*> {
        return ItemCard105NegBinding::class.java
    }
}
