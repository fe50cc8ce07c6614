/*
 * Holds the title row of the comment list; create inflates its view binding against parent without
 * attaching it, and the holder keeps only the binding's root view.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.databinding.ItemCommentTitleNewBinding

/**
 * @Des 评论列表 - 标题
 */
class CommentTitleViewHolder(
    binding: ItemCommentTitleNewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(parent: ViewGroup): CommentTitleViewHolder {
            val binding = ItemCommentTitleNewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CommentTitleViewHolder(binding)
        }

    }

}
