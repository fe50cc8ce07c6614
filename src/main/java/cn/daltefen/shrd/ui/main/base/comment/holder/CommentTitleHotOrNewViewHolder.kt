package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * @Des 评论列表 - 最热/最新标题; the row is the title's TextView
 */
class CommentTitleHotOrNewViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setTitle(title: String) {
        (itemView as TextView).text = title
    }
}
