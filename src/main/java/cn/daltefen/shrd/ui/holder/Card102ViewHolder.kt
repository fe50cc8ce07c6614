/*
 * Binds a CardBody as a list card with an optional cover image, an HTML title, a node name, a
 * corner label and a divider. The source passed to the constructor is kept in reqSource. It sets
 * the margins at creation and decides the divider rule in bindCard. Tapping the item opens the
 * bound card.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.core.text.HtmlCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard102Binding
import image.ImageLoader
import app.font.NavHelper
import screen.ScreenUtils
import view.ViewUtils

class Card102ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard102Binding, CardBody>(itemView) {
    private val reqSource: String = from

    init {
        // NEWS, SEARCH and DUKU get 15dp side margins; other sources keep the inflated layout.
        when (reqSource) {
            "NEWS",
            "SEARCH",
            "DUKU" -> {
                ViewUtils.setLeftMargin(itemView, ScreenUtils.dpToPx(15f, itemView.context))
                ViewUtils.setRightMargin(itemView, ScreenUtils.dpToPx(15f, itemView.context))
            }
        }
        itemView.setOnClickListener(this::onItemClick)
        binding?.close?.setOnClickListener(this::onCloseClick)
    }

    override fun getBindingClass() = ItemCard102Binding::class.java

    private fun onItemClick(view: View) {
        // item is the value last passed to bind, so a tap before any bind does nothing.
        item?.let {
            NavHelper.jumpByCard(it)
        }
    }

    private fun onCloseClick(view: View) {
    }

    fun bindCard(data: CardBody?, position: Int) {
        // super.bind runs before the null check, so item is updated even when the card is null and
        // the views are left untouched.
        super.bind(data, position)
        if (data == null || binding == null) {
            return
        }
        binding?.run {
            // A null or blank pic hides the whole cover container instead of loading an empty
            // image.
            if (data.pic.isNullOrBlank()) {
                coverContainer.visibility = View.GONE
            } else {
                ImageLoader.getInstance().load(data.pic, cardImage)
                coverContainer.visibility = View.VISIBLE
            }
            waterMark.setWaterMark(data.waterMark)
            // The name is rendered as compact HTML, and a null name becomes empty text.
            title.text = HtmlCompat.fromHtml(
                data.name.orEmpty(),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            desc.text = data.nodeInfo?.name ?: ""

            if (data.cornerLabelDesc.isNullOrBlank()) {
                recomend.visibility = View.GONE
            } else {
                recomend.text = data.cornerLabelDesc
                recomend.visibility = View.VISIBLE
            }

            // For DUKU the divider is hidden under the last entry. For any source other than DUKU,
            // NEWS and SEARCH, the divider keeps whatever visibility the recycled view had.
            when (reqSource) {
                "DUKU" -> {
                    line.visibility = if (data.lastIndex) View.GONE else View.VISIBLE
                }
                "NEWS",
                "SEARCH" -> {
                    line.visibility = View.VISIBLE
                }
            }
        }
    }
}
