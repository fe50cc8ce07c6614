/*
 * Binds a single-image card: the cover picture, plus either a corner label or a cover button,
 * chosen by cardMode. The constructor adds 15dp side margins in the NEWS tab and makes the whole
 * item clickable. A tap hands the card currently held by the base wrapper to NavHelper.jumpByCard.
 */
package cn.daltefen.shrd.ui.holder

import android.text.TextUtils
import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard106Binding
import image.ImageLoader
import app.font.NavHelper
import screen.dpToPx
import views.setMarginLeft
import views.setMarginRight

class Card106ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard106Binding, CardBody>(itemView) {
    private val from = from

    init {
        // 新闻标签的间距设置为15
        if (TextUtils.equals(from, "NEWS")) {
            itemView.context.run {
                itemView.setMarginLeft(dpToPx(15f, this))
                itemView.setMarginRight(dpToPx(15f, this))
            }
        }
        itemView.setOnClickListener(::onCardClick)
    }

    private fun onCardClick(view: View) {
        // Reads the card through the base wrapper's data(); when that gives null, the tap does
        // nothing.
        data()?.run {
            NavHelper.jumpByCard(this)
        }
    }

    override fun bindData(data: CardBody?, position: Int) {
        super.bindData(data, position)
        // A null card keeps the previous cover and visibility states.
        data ?: return
        binding()?.run {
            ImageLoader.getInstance().load(data.pic, cover)
            // Mode 114 shows the label only when cornerLabelDesc has text and removes the button
            // entirely. Every other mode shows the button and hides the label while keeping its
            // space.
            when (data.cardMode) {
                114 -> {
                    recommend.visibility =
                        if (data.cornerLabelDesc.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                    btnCover.visibility = View.GONE
                    recommend.text = data.cornerLabelDesc
                }

                else -> {
                    btnCover.visibility = View.VISIBLE
                    recommend.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard106Binding::class.java
    }
}
