/*
 * Binds an article-style card with an HTML summary and a title that can carry up to two inline
 * badge images before the name. bindCard builds the title as a SpannableStringBuilder in which
 * each badge takes a text slot that an ImageSpan then draws over. Tapping the item hands the bound
 * body to NavHelper.jumpByCard.
 */
package cn.daltefen.shrd.ui.holder

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard110Binding
import app.font.NavHelper
import screen.dpToPx
import view.setPaddingEnd
import view.setPaddingStart

class Card110ViewHolder(private val from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard110Binding, CardBody>(itemView) {

    init {
        // Only items created for the DUKU source get 9dp horizontal padding; the others keep the
        // layout's padding.
        if(TextUtils.equals(from, "DUKU")){
            itemView.setPaddingStart(dpToPx(9F, itemView.context))
            itemView.setPaddingEnd(dpToPx(9F, itemView.context))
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
            introduction.text = HtmlCompat.fromHtml(body.summary ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            val builder = SpannableStringBuilder()
            var draw1: Drawable? = null
            var draw2: Drawable? = null

            if (body.knowledgeTop) { //置顶
                val drawTop = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.n1, null)!!
                // ImageSpan sizes the drawable from its bounds, so they are set to the intrinsic
                // size; a freshly loaded drawable has empty bounds.
                drawTop.setBounds(0, 0, drawTop.intrinsicWidth, drawTop.intrinsicHeight)
                draw1 = drawTop
                // Each badge reserves the word placeholder plus a space; the ImageSpan later
                // covers the word, and the space separates it from whatever follows.
                builder.append("placeholder").append(" ")
            }
            if (body.knowledgeNew) { //最新
                val drawNew = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.o1, null)!!
                drawNew.setBounds(0, 0, drawNew.intrinsicWidth, drawNew.intrinsicHeight)
                draw2 = drawNew
                builder.append("placeholder").append(" ")
            }
            builder.append(body.name)
            if (draw1 != null) {
                val span = ImageSpan(draw1)
                builder.setSpan(span, 0, "placeholder".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (draw2 != null) {
                    // Searching from index 2 skips the first slot at 0 and finds the second. With
                    // both flags set the text is "placeholder placeholder " followed by the name,
                    // so the first span covers 0 to 11 and this search finds index 12, giving 12
                    // to 23.
                    val index = builder.indexOf("placeholder", 2)
                    val span2 = ImageSpan(draw2)
                    builder.setSpan(span2, index, index + "placeholder".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else if (draw2 != null) {
                val span = ImageSpan(draw2)
                builder.setSpan(span, 0, "placeholder".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            name.text = builder
        }
    }

    override fun getBindingClass(): Class<ItemCard110Binding> = ItemCard110Binding::class.java

    companion object
}
