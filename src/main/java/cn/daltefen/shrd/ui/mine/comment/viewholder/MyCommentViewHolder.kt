/*
 * Shows one of the user's own comments as a list row and opens the commented object when the row
 * is tapped. bindComment stores the body and fills in the time, the comment text, a formatted
 * content line and a tag. It then uses objectType to pick the labels and to show or hide the
 * reply-type and tvZai views.
 */
package cn.daltefen.shrd.ui.mine.comment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.route.NavRouter
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.databinding.ItemPersonalCommentBinding

class MyCommentViewHolder(private val binding: ItemPersonalCommentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Updated on every bind, so the single click listener set in init acts on whichever body this
     * recycled holder currently shows.
     */
    private var currentBody: CommentBody? = null

    init {
        itemView.setOnClickListener {
            // Does nothing if the row was never bound or the body has no contObject.
            currentBody?.contObject?.run { NavRouter.openCard(this) }
        }
    }

    fun bindComment(body: CommentBody) {
        currentBody = body
        binding.tvTime.text = body.pubTime
        binding.tvComment.text = body.content
        // Fills the resource's placeholder with a single space when there is no name, otherwise
        // with the name after a run of leading spaces.
        val content =
            if (body.contObject?.name.isNullOrEmpty()) {
                String.format(
                    itemView.context.getString(R.string.my_message_content_title),
                    " "
                )
            } else {
                String.format(
                    itemView.context.getString(R.string.my_message_content_title),
                    "\u3000\u3000  ${body.contObject?.name}"
                )
            }
        when (body.objectType) {
            2 -> {
                binding.tvContent.text = content
                binding.tvTag.text = "建议"
                binding.tvReplyType.text = "市民征集建议"
                binding.tvReplyType.visibility = View.VISIBLE
                binding.tvZai.visibility = View.VISIBLE
            }

            3 -> {
                // Built the same way as content, but with a longer run of ideographic spaces
                // before the name.
                val legalDraftContent =
                    if (body.contObject?.name.isNullOrEmpty()) {
                        String.format(
                            itemView.context.getString(R.string.my_message_content_title),
                            " "
                        )
                    } else {
                        String.format(
                            itemView.context.getString(R.string.my_message_content_title),
                            "\u3000\u3000\u3000\u3000 ${body.contObject?.name}"
                        )
                    }
                binding.tvContent.text = legalDraftContent
                binding.tvTag.text = "法规草案"
                binding.tvReplyType.text = "法规草案征求意见"
                binding.tvReplyType.visibility = View.VISIBLE
                binding.tvZai.visibility = View.VISIBLE
            }

            else -> {
                binding.tvContent.text = content
                binding.tvTag.text = "原文"
                // Hidden explicitly because a recycled holder may still show these views from an
                // earlier type 2 or type 3 row.
                binding.tvReplyType.visibility = View.GONE
                binding.tvZai.visibility = View.GONE
            }
        }
    }
}
