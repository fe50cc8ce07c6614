/*
 * Binds a search-result person card with an avatar, an HTML-formatted name and a numbered label,
 * and opens that person's home page when the item is tapped. The click handler reads the body
 * stored by bindCard through getData, so it acts on whatever was bound last.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.core.text.HtmlCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard110NegBinding
import image.ImageLoader
import app.font.NavHelper

class Card110NegViewHolder(private val from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard110NegBinding, CardBody>(itemView) {

    init {
        itemView.setOnClickListener {
            onSearchRenClick(it)
        }
    }

    private fun onSearchRenClick(it: View) {
        val body = getData<CardBody>()
        if (body?.searchRenBody != null) {
            NavHelper.openPersonalHomeByUser(body.searchRenBody)
        }
    }

    fun bindCard(body: CardBody?, pos: Int) {
        super.bindData(body, pos)
        // Without searchRenBody nothing is drawn, and the tap handler also does nothing for such a
        // body.
        if (body?.searchRenBody == null) return
        binding?.apply {
            ImageLoader.getInstance().displayImageWithOptions(body.searchRenBody?.photo, personalAvatar, ImageLoader.avatarOptions())
            personalName.text = HtmlCompat.fromHtml(body.searchRenBody?.name ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The early return above guarantees that searchRenBody was present, which the non-null
            // assertion relies on.
            serialNumber.text =
                String.format("代表编号：%s", body.searchRenBody!!.dbid)
        }
    }

    override fun getBindingClass(): Class<ItemCard110NegBinding> = ItemCard110NegBinding::class.java
}
