package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * @Des 评论列表 - 标题(无评论时), its layout shows a fixed title and binds nothing
 */
class CommentTitleFakeViewHolder(view: View) : RecyclerView.ViewHolder(view)
