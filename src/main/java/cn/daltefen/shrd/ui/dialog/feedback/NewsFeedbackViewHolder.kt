/*
 * Holds one tag row's binding and writes the tag's value into its name text on bind.
 */
package cn.daltefen.shrd.ui.dialog.feedback

import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.RecTagBody
import cn.daltefen.shrd.databinding.DialogNewsFeedbackTextBinding

class NewsFeedbackViewHolder(
    private val binding: DialogNewsFeedbackTextBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindRecTag(recTagBody: RecTagBody) {
        binding.name.text = recTagBody.tagValue
    }
}
