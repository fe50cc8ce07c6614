/*
 * Binds one user item: avatar, a certification mark, name, certification text, and the participate
 * view's userBody. The bound UserBody is cached so a tap on the item can open that user's personal
 * home.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.databinding.ItemCard105ChildBinding
import image.ImageLoader
import app.font.NavHelper

class Card105ChildViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard105ChildBinding, UserBody>(itemView) {
    /**
     * Read by onUserClick; it is null before the first bind, so a tap then does nothing.
     */
    private var userBody: UserBody? = null

    init {
        itemView.setOnClickListener(::onUserClick)
    }

    // 点击卡片跳转人物
    private fun onUserClick(view: View) {
        userBody?.run {
            NavHelper.openPersonalHome(userId)
        }
    }

    override fun bindData(data: UserBody?, position: Int) {
        userBody = data
        super.bindData(data, position)
        binding()?.run {
            ImageLoader.getInstance().loadWithOptions(data?.pic, personalAvatar, ImageLoader.avatarOptions())
            if (data?.userCert.isNullOrBlank()) {
                // INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift
                // between certified and uncertified users.
                personalAvatarMark.visibility = View.INVISIBLE
            } else {
                personalAvatarMark.visibility = View.VISIBLE
            }
            name.text = data?.sname
            desc.text = data?.userCert
            participate.userBody = userBody
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard105ChildBinding::class.java
    }
}
