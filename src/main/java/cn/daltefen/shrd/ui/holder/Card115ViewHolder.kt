/*
 * Binds a draft or suggestion card: a title with a type suffix, a participation button label, HTML
 * content, and the author's avatar, name and certification. The source string only affects layout
 * in init, so it is not kept as a property. Tapping the item opens the card through
 * NavHelper.jumpByCard.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard115Binding
import image.ImageLoader
import app.font.NavHelper
import screen.dpToPx
import view.setPaddingEnd
import view.setPaddingStart

class Card115ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard115Binding, CardBody>(itemView) {

    init {
        if (from == "NEWS") {
            // For NEWS the item width is fixed from a dimension resource, which requires layout
            // params already assigned to the item view.
            val layoutParams = itemView.layoutParams
            layoutParams.width = itemView.context.resources.getDimensionPixelOffset(R.dimen.h)
            itemView.layoutParams = layoutParams
        } else if (from == "YST") {
            itemView.setPaddingStart(dpToPx(13F, itemView.context))
            itemView.setPaddingEnd(dpToPx(15F, itemView.context))
        }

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
            var type = ""
            // Only types 1 and 2 set the button label and the suffix; any other type leaves the
            // suffix empty and the label as it was. For type 2 with title A, the name reads A（建议）.
            when (body.type) {
                1 -> {
                    participate.text = "我要参与"
                    type = "（草案）"
                }

                2 -> {
                    participate.text = "参与讨论"
                    type = "（建议）"
                }
            }
            name.text = "${body.title}$type"
            introduction.text = HtmlCompat.fromHtml(body.content ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The author views are left untouched when userInfo is null.
            body.userInfo?.apply {
                ImageLoader.getInstance().displayImageWithOptions(pic, personalAvatar, ImageLoader.avatarOptions())
                personalAvatarMark.isInvisible = userCert.isNullOrBlank()
                personalName.text = sname
                personalNameDesc.text = userCert
            }


        }
    }

    override fun getBindingClass(): Class<ItemCard115Binding> = ItemCard115Binding::class.java
}
