/*
 * Renders a hall text item: the body's text, with each newline doubled into two breaks, is parsed
 * as legacy-mode HTML, its links are coloured with R.color.t, and LinkMovement plus applyUrlSpans
 * handle its URL spans.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.HallHtmlBody
import cn.daltefen.shrd.databinding.ViewLiveTextBinding
import ext.applyUrlSpans
import movement.LinkMovement

class NewHallTextViewHolder(
    private val binding: ViewLiveTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(htmlBody: HallHtmlBody) {
        var html = htmlBody.text
        // A null text becomes an empty string, so a recycled holder is cleared rather than keeping
        // old text.
        html = (html ?: "").replace("\n", "<br /><br />")
        binding.vltText.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.vltText.setLinkTextColor(
            ContextCompat.getColor(itemView.context, R.color.t)
        )
        binding.vltText.movementMethod = LinkMovement.getInstance()
        binding.vltText.applyUrlSpans(R.color.t)
    }
}
