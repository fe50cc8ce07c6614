/*
 * Binds a content card with an optional cover image, a watermark, an HTML title and summary, a
 * node name and an optional corner label. Source-specific padding, margins or background are
 * applied once in init. bindCard shows or hides each optional part on every bind, so recycled
 * views drop content from earlier cards. Tapping the item opens the card through
 * NavHelper.jumpByCard.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard116Binding
import image.ImageLoader
import app.font.NavHelper
import screen.dpToPx
import view.setMarginEnd
import view.setMarginStart
import view.setPaddingEnd
import view.setPaddingStart

class Card116ViewHolder(private val from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard116Binding, CardBody>(itemView) {

    init {
        // NEWS and DUKU get the same 15dp padding, while SEARCH uses 15dp margins plus a
        // background color instead; any other source keeps the layout's defaults.
        when (from) {
            "NEWS" -> {
                itemView.setPaddingStart(dpToPx(15F, itemView.context))
                itemView.setPaddingEnd(dpToPx(15F, itemView.context))

            }

            "DUKU" -> {
                itemView.setPaddingStart(dpToPx(15F, itemView.context))
                itemView.setPaddingEnd(dpToPx(15F, itemView.context))
            }

            "SEARCH" -> {
                itemView.setMarginStart(dpToPx(15F, itemView.context))
                itemView.setMarginEnd(dpToPx(15F, itemView.context))
                itemView.setBackgroundColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.j,
                        null
                    )
                )
            }
        }
        itemView.setOnClickListener {
            onItemClick(it)
        }
        binding?.close?.setOnClickListener {
            onCloseClick(it)
        }
    }

    // Consumes the click so it does not reach the item's own listener
    private fun onCloseClick(it: View) {

    }

    private fun onItemClick(it: View) {
        val body = getData<CardBody>()
        if (body != null) {
            NavHelper.jumpByCard(body)
        }
    }

    fun bindCard(body: CardBody?, pos: Int) {
        super.bindData(body, pos)
        if (body == null || binding == null) return
        binding?.apply {
            // A blank or missing pic hides the whole cover container rather than leaving an empty
            // image area; otherwise the image is loaded and the container is shown again.
            if (body.pic.isNullOrBlank()) {
                coverContainer.visibility = View.GONE
            } else {
                ImageLoader.getInstance().displayImage(body.pic, cardImage)
                coverContainer.visibility = View.VISIBLE
            }
            waterMark.setWaterMark(body.waterMark)
            title.text = HtmlCompat.fromHtml(body.name ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            if (body.summary.isNullOrBlank()) {
                content.visibility = View.GONE
            } else {
                content.visibility = View.VISIBLE
                // The isNullOrBlank check lets the compiler treat summary as non-null here.
                content.text = HtmlCompat.fromHtml(body.summary, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            // A missing nodeInfo or name leaves desc empty rather than stale.
            desc.text = body.nodeInfo?.name ?: ""
            if (body.cornerLabelDesc.isNullOrBlank()) {
                recomend.visibility = View.GONE
            } else {
                recomend.text = body.cornerLabelDesc
                recomend.visibility = View.VISIBLE
            }
        }
    }

    override fun getBindingClass(): Class<ItemCard116Binding> = ItemCard116Binding::class.java

}
