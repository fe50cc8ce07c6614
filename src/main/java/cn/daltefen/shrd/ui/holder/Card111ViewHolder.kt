/*
 * Binds a plain text row that shows a card's name with a divider line beneath it, and opens the
 * card through NavHelper.jumpByCard when tapped.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard111Binding
import app.font.NavHelper

class Card111ViewHolder(private val from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard111Binding, CardBody>(itemView) {


    init {
        itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(it: View) {
        val body = getData<CardBody>()
        if (body != null) {
            NavHelper.jumpByCard(body)
        }
    }

    fun bindCard(body: CardBody?, pos: Int) {
        super.bindData(body, pos)
        if (body == null) return
        binding?.apply {
            name.text = body.name
            // The divider is removed for the body flagged lastIndex so that no line follows the
            // final row; every other row shows it.
            line.visibility = if (body.lastIndex) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun getBindingClass(): Class<ItemCard111Binding> = ItemCard111Binding::class.java
}
