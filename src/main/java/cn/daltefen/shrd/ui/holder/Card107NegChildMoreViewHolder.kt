/*
 * Shows only its inflated layout and binds no data; a tap anywhere on it calls
 * NavHelper.openMyFollow, whatever UserBody was bound.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.databinding.ItemCard107NegChildMoreBinding
import app.font.NavHelper

class Card107NegChildMoreViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard107NegChildMoreBinding, UserBody>(itemView) {

    init {
        itemView.setOnClickListener(::onMoreClick)
    }

    private fun onMoreClick(view: View) {
        NavHelper.openMyFollow()
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard107NegChildMoreBinding::class.java
    }
}
