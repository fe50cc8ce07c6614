/*
 * Renders one card for either a motion body or a suggestion body in a list, and opens the body's
 * url when the card is tapped. The adapter calls bindCard with a type string that picks which
 * binder runs. Each binder fills the same title and text rows, hiding a row when its source value
 * is null or blank. The click handler reads back whatever data the base wrapper holds at tap time,
 * so it acts on the last bound item without capturing it.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.MotionBody
import cn.daltefen.shrd.body.SuggestionBody
import cn.daltefen.shrd.databinding.ItemCard116NegBinding
import dimen.DimenUtils
import spacing.ViewSpacingUtils
import tracker.ClickTracker

class Card116NegViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard116NegBinding, Any?>(itemView) {
    init {
        // The 15 dp start and end spacing is set once here, since holders are reused across items
        // and the spacing does not depend on the data.
        val margin = DimenUtils.dpToPx(15f, itemView.context)
        ViewSpacingUtils.setStartSpacing(itemView, margin)
        ViewSpacingUtils.setEndSpacing(itemView, margin)

        itemView.setOnClickListener { openBodyUrl(this, it) }
    }

    private fun openBodyUrl(itemHolder: Card116NegViewHolder, view: View) {
        // Only SuggestionBody and MotionBody payloads open a link; any other or null payload makes
        // the click do nothing, and a null url is passed on as an empty string.
        itemHolder.getData<Any?>().run {
            when (this) {
                is SuggestionBody -> {
                    ClickTracker.handleUrl(url ?: "")
                }

                is MotionBody -> {
                    ClickTracker.handleUrl(url ?: "")
                }

                else -> {}
            }
        }
    }

    private fun bindMotion(body: MotionBody, adapterPosition: Int) {
        getBinding()?.run {
            name.text = body.title
            introduction.apply {
                val status = body.status
                if (status.isNullOrBlank()) {
                    // GONE rather than INVISIBLE, so a missing value frees the row's space; the
                    // VISIBLE branch is needed to restore a row hidden for an earlier item in this
                    // recycled view.
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = "议案状态：${body.status}"
                }
            }

            analogy.apply {
                if (body.category.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = "类别：${body.category}"
                }
            }
            // Unlike the other rows, this one is never hidden and takes joinNum as it is.
            desc3.text = "联名人数：${body.joinNum}"
        }
    }

    private fun bindSuggestion(body: SuggestionBody, adapterPosition: Int) {
        getBinding()?.run {
            name.text = body.title
            introduction.apply {
                val status = body.status
                if (status.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = "建议状态：${body.status}"
                }
            }

            analogy.apply {
                if (body.proposalId.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = "建议编号：${body.proposalId}"
                }
            }

            // For suggestions the third row follows the same hide-when-blank rule, driven by
            // sponsor.
            desc3.apply {
                val sponsor = body.sponsor
                if (sponsor.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = "主办单位：${body.sponsor}"
                }
            }
        }
    }

    fun bindCard(data: Any?, adapterPosition: Int, type: String) {
        // The base bindData runs before the null check, so it also receives null payloads.
        super.bindData(data, adapterPosition)
        data ?: return
        // The type string, not the payload's class, picks the binder. With "MOTION" the data is
        // cast to MotionBody unchecked, so the adapter must pair each type with matching bodies.
        // Any other type binds nothing beyond the base call.
        if (type == "MOTION") {
            bindMotion(data as MotionBody, adapterPosition)
        } else if (type == "SUGGESTION") {
            bindSuggestion(data as SuggestionBody, adapterPosition)
        }
    }

    override fun getBindingClass(): Class<ItemCard116NegBinding> {
        return ItemCard116NegBinding::class.java
    }
}
