/*
 * Inflates the empty-state row of the comment list, using the live layout when isLiveComment is
 * true and the regular one otherwise, without attaching it to parent.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.R

/**
 * @Des 评论列表 - 空布局 - 正文
 */
class CommentEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup, isLiveComment: Boolean): CommentEmptyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    if (isLiveComment) R.layout.item_comment_empty_live else R.layout.item_comment_empty,
                    parent,
                    false
                )
            return CommentEmptyViewHolder(view)
        }

    }

}
