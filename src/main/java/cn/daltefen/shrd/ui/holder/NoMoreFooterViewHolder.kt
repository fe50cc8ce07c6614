/*
 * Wraps a footer layout in a RecyclerView holder with no binding logic. create inflates
 * ItemNoMoreFooterBinding against the parent so layout params resolve, leaves attachment to
 * RecyclerView, and gives the binding's root to the holder.
 */
package cn.daltefen.shrd.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.databinding.ItemNoMoreFooterBinding

@StabilityInferred(parameters = 0)
class NoMoreFooterViewHolder(binding: ItemNoMoreFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): NoMoreFooterViewHolder {
            val binding = ItemNoMoreFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return NoMoreFooterViewHolder(binding)
        }
    }
}
