/*
 * Shows a statement's name and publish time in a list card, and opens the statement's link on tap
 * by reading the StatementBody held by the base wrapper at click time. The same 15 dp side spacing
 * as the motion and suggestion card is applied once at creation.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.StatementBody
import cn.daltefen.shrd.databinding.ItemCard117NegBinding
import dimen.DimenUtils
import spacing.ViewSpacingUtils
import tracker.ClickTracker

class Card117NegViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard117NegBinding, StatementBody>(itemView) {

    init {
        val margin = DimenUtils.dpToPx(15f, itemView.context)
        ViewSpacingUtils.setStartSpacing(itemView, margin)
        ViewSpacingUtils.setEndSpacing(itemView, margin)

        itemView.setOnClickListener { openLink(this, it) }
    }

    private fun openLink(itemHolder: Card117NegViewHolder, it: View) {
        // A null body skips the click; a null link is passed on as an empty string.
        itemHolder.getData<StatementBody?>()?.run {
            ClickTracker.handleUrl(link ?: "")
        }
    }

    fun bindStatement(body: StatementBody?, adapterPosition: Int) {
        super.bindData(body, adapterPosition)
        // The base call above runs first, so it also receives a null body.
        body ?: return
        getBinding()?.run {
            // orEmpty turns a null name or time into empty text, so the row shows nothing for that
            // field.
            name.text = body.name.orEmpty()
            pubTime.text = body.pubTime.orEmpty()
        }
    }

    override fun getBindingClass(): Class<ItemCard117NegBinding> {
        return ItemCard117NegBinding::class.java
    }
}
