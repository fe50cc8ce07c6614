/*
 * Shows the reply text of a NewsDetailBody in the tvReply view.
 */
package cn.daltefen.shrd.ui.post.citizens.viewholder

import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.databinding.ItemCitizensCallReplyBinding

class ReplyViewHolder(private val binding: ItemCitizensCallReplyBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(body: NewsDetailBody) {
        binding.tvReply.text = body.reply
    }
}
