/*
 * Lists a comment's quoted replies, showing at most three until the expand row is tapped, and all
 * of them after that. The list passed in is kept by reference, so inserts made to it elsewhere
 * appear on the next notify. Reply rows forward their actions to onContentClick and onReplyClick.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.databinding.ItemCommentQuoteExpendNewBinding
import cn.daltefen.shrd.databinding.ItemCommentQuoteNewBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder

import app.log.AppLogger

import audio.AudioNotificationManager

class NewQuoteCommentAdapter(itemList: ArrayList<CommentBody>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private const val VIEW_TYPE_COMMENT = 0x7d2

        private const val VIEW_TYPE_EXPAND = 0x7d4

    }

    /**
     * 子评论集合
     */
    private val items = itemList

    /**
     * 是否展开了所有评论
     */
    private var expanded = false

    /**
     * 默认只显示3条引用回复
     */
    private val defReplyCount = 3

    var onReplyClick: ((CommentBody, Boolean) -> Unit)? = null

    var onContentClick: Function1<CommentBody, Unit>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_COMMENT -> {
                val binding = ItemCommentQuoteNewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // onReplayComment goes to onContentClick; onDeleteComment goes to onReplyClick
                // with true, where the parent's own menu passes false.
                NewQuoteCommentViewHolder(
                    binding,
                    onReplayComment = { onContentClick!!.invoke(it) },
                    onDeleteComment = { onReplyClick?.invoke(it, true) }
                )
            }

            VIEW_TYPE_EXPAND -> {
                val binding = ItemCommentQuoteExpendNewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NewQuoteExpandViewHolder(binding).apply {
                    itemView.setOnClickListener { expandItems(it) }
                }
            }

            else -> ItemDefaultUnknownViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewQuoteCommentViewHolder) {
            // Only reply rows are bound, and their positions stay below items.size because the
            // expand row takes position 3 only while collapsed.
            val commentBody = items[position]
            holder.bind(commentBody)
        }
    }

    /**
     * With 5 replies collapsed, positions 0 to 2 are replies and 3 is the expand row; with 3 or
     * fewer, position 3 never exists.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!expanded && position == defReplyCount) {
            VIEW_TYPE_EXPAND
        } else {
            VIEW_TYPE_COMMENT
        }
    }

    override fun getItemCount(): Int {
        // Collapsed with more than 3 replies, the count is 3 + 1 = 4, which includes the expand
        // row.
        return if (expanded || items.size <= defReplyCount)
            items.size
        else
            defReplyCount + 1
    }

    private fun expandItems(@Suppress("UNUSED_PARAMETER") view: View) {
        expanded = true
        notifyDataSetChanged()
    }

    private fun notifyItemRemovedAt(position: Int) {
        // When collapsed, a removal can reshape the rows, e.g. 4 replies shown as 3 + expand
        // become 3 plain rows, so everything is refreshed.
        if (expanded) notifyItemRemoved(position) else notifyDataSetChanged()
    }

    fun removeComment(deleteComment: CommentBody?) {
        if (deleteComment == null) return
        val position = items.indexOf(deleteComment)
        AppLogger.log(
            "deleteComment , position:${position} , thread:${Thread.currentThread().name}"
        )
        // Unknown replies are ignored; items changes at once, and the row update goes through
        // AudioNotificationManager.postNotify.
        if (position < 0) return
        items.remove(deleteComment)
        AudioNotificationManager.postNotify(this@NewQuoteCommentAdapter) {
            notifyItemRemovedAt(position)
        }
    }

}
