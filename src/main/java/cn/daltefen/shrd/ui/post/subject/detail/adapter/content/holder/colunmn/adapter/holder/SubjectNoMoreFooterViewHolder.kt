/*
 * Holds a static footer row for a RecyclerView; the holder binds no data, and create inflates its
 * layout from the parent's context.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.content.holder.colunmn.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.databinding.ItemSubjectNoMoreFooterBinding

/**
 * 专题详情页的暂无其它专栏footer
 * */
class SubjectNoMoreFooterViewHolder(binding: ItemSubjectNoMoreFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SubjectNoMoreFooterViewHolder {
            // Passing parent with attachToRoot false applies the parent's layout params, while
            // RecyclerView attaches the view itself.
            val binding = ItemSubjectNoMoreFooterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return SubjectNoMoreFooterViewHolder(binding)
        }
    }
}
