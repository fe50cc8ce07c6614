/*
 * Binds one user item: an avatar loaded with avatar options, a certification mark driven by
 * userCert, and the name. A tap opens that user's personal home, reading the user from the base
 * wrapper's data() at click time rather than from a cached field.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.databinding.ItemCard107NegChildBinding
import image.ImageLoader
import app.font.NavHelper

class Card107NegChildViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard107NegChildBinding, UserBody>(itemView) {
    init {
        itemView.setOnClickListener(::onUserBodyClick)
    }

    private fun onUserBodyClick(view: View) {
        data()?.run {
            NavHelper.openPersonalHome(userId)
        }
    }

    override fun bindData(data: UserBody?, position: Int) {
        super.bindData(data, position)
        // A null user leaves the previous avatar, mark and name on screen.
        data ?: return
        binding()?.run {
            ImageLoader.getInstance().loadWithOptions(data.pic, personalAvatar, ImageLoader.avatarOptions())
            if (data.userCert.isNullOrBlank()) {
                // INVISIBLE keeps the mark's space, so names line up between certified and
                // uncertified users.
                personalAvatarMark.visibility = View.INVISIBLE
            } else {
                personalAvatarMark.visibility = View.VISIBLE
            }
            name.text = data.sname
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard107NegChildBinding::class.java
    }
}
