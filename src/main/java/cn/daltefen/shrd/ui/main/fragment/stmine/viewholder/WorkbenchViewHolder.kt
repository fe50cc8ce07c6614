/*
 * Shows a workbench entry's icon and name, and reports each tap with the entry last passed to
 * bind.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.viewholder

import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.WorkbenchContentBody
import cn.daltefen.shrd.databinding.ItemWorkBenchBinding
import image.ImageLoader

class WorkbenchViewHolder(
    private val binding: ItemWorkBenchBinding,
    onItemClick: (WorkbenchContentBody?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var workbenchContent: WorkbenchContentBody? = null

    init {
        // The lambda reads workbenchContent at tap time, so it gets the current item after
        // recycling, or null before the first bind.
        itemView.setOnClickListener { onItemClick.invoke(workbenchContent) }
    }

    fun bind(workbench: WorkbenchContentBody) {
        workbenchContent = workbench
        ImageLoader.getInstance().loadImage(workbench.icon, binding.ivIcon)
        binding.tvTitle.text = workbench.workbenchName
    }
}
