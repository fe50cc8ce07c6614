/*
 * Binds a single-user card from the card's userInfo: the avatar, a certification mark and text,
 * the name, and the user handed to the btn view. The constructor adds 15dp left and right margins
 * in the FOLLOW tab.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard108NegBinding
import image.ImageLoader
import screen.dpToPx
import views.setMarginLeft
import views.setMarginRight

class Card108NegViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard108NegBinding, CardBody>(itemView) {

    private val from = from

    init {
        // 我的关注添加左右边距15
        if (from == "FOLLOW") {
            itemView.context.run {
                itemView.setMarginLeft(dpToPx(15f, this))
                itemView.setMarginRight(dpToPx(15f, this))
            }
        }
    }

    override fun bindData(data: CardBody?, position: Int) {
        super.bindData(data, position)
        binding()?.run {
            // This return sits inside an inline run, so it leaves bindData itself; a null card or
            // a card without userInfo changes no views.
            if (data == null) {
                return
            }
            val user = data.userInfo ?: return
            ImageLoader.getInstance().loadWithOptions(user.pic, personalAvatar, ImageLoader.avatarOptions())
            if (user.userCert.isNullOrBlank()) {
                // The mark is hidden but keeps its space when userCert is null or blank, and desc
                // then shows that same empty or null text.
                personalAvatarMark.visibility = View.INVISIBLE
            } else {
                personalAvatarMark.visibility = View.VISIBLE
            }
            name.text = user.sname
            desc.text = user.userCert
            // btn gets the same UserBody on every successful bind, so it always refers to the user
            // shown in this row.
            btn.userBody = user
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard108NegBinding::class.java
    }
}
