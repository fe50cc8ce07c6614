/*
 * Binds a child card showing an icon, loaded with icon options, and the card's name. The bound
 * card is cached so a tap can pass it to NavHelper.jumpByCard.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard109ChildBinding
import image.ImageLoader
import app.font.NavHelper

class Card109ChildViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard109ChildBinding, CardBody>(itemView) {
    private val from = from
    /**
     * Set only for non-null data and null before the first bind, in which case a tap passes null
     * to jumpByCard.
     */
    private var card: CardBody? = null

    init {
        itemView.setOnClickListener(::onCardClick)
    }

    private fun onCardClick(view: View) {
        NavHelper.jumpByCard(card)
    }

    override fun bindData(data: CardBody?, position: Int) {
        super.bindData(data, position)
        // A null card keeps the previous icon, name and cached card.
        data ?: return
        card = data
        binding()?.run {
            ImageLoader.getInstance().loadWithOptions(data.pic, icon, ImageLoader.iconOptions())
            name.text = data.name
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard109ChildBinding::class.java
    }
}
