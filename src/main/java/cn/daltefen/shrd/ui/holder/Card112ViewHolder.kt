/*
 * Binds a user card with an avatar, a certification mark, a name and certification text, and opens
 * the user's home page on tap. Spacing depends on the source passed at creation: in SEARCH results
 * init gives the item 15dp side margins and an 8dp bottom margin, and bindCard sets the top margin
 * on every bind.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.core.view.isInvisible
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard112Binding
import image.ImageLoader
import app.font.NavHelper
import screen.dpToPx
import views.setMarginBottom
import view.setMarginEnd
import view.setMarginStart
import views.setMarginTop

class Card112ViewHolder(private val from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard112Binding, CardBody>(itemView) {
    private val sidePadding = dpToPx(15F, itemView.context)
    private val gap = dpToPx(8F, itemView.context)

    init {
        if (from == "SEARCH") {
            itemView.setMarginStart(sidePadding)
            itemView.setMarginEnd(sidePadding)
            itemView.setMarginBottom(gap)
        }
        itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(it: View) {
        val body = getData<CardBody>()
        if (body?.userInfo != null) {
            NavHelper.openPersonalHomeByUser(body.userInfo)
        }
    }

    fun bindCard(body: CardBody?, pos: Int) {
        super.bindData(body, pos)
        // The top margin is 8dp, except that the first SEARCH item gets 15dp to match the side
        // margins. It is set before the null check, so a recycled view never keeps the margin of
        // its previous position.
        var gap = gap
        if (pos == 0 && (from == "SEARCH")) {
            gap = sidePadding
        }
        itemView.setMarginTop(gap)
        if (body == null) return
        binding?.apply {
            body.userInfo?.let {
                ImageLoader.getInstance().displayImageWithOptions(it.pic, personalAvatar, ImageLoader.avatarOptions())
                personalAvatarMark.isInvisible = it.userCert.isNullOrBlank()
                name.text = it.sname
                desc.text = it.userCert
            }
        }
    }

    override fun getBindingClass(): Class<ItemCard112Binding> = ItemCard112Binding::class.java
}
