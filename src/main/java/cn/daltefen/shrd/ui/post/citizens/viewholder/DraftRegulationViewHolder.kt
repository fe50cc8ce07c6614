/*
 * Shows one draft-regulation row. It fills in the title and collection time, and the entry's
 * finish state decides which of two labels is visible. The bound entry is kept so that a click can
 * hand it to NavHelper.jumpByDraftRegulation.
 */
package cn.daltefen.shrd.ui.post.citizens.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.DraftRegulationBody
import cn.daltefen.shrd.databinding.ItemDraftRequlationBinding
import app.font.NavHelper

class DraftRegulationViewHolder(private val binding: ItemDraftRequlationBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until bind runs, so a click before binding passes null.
     */
    private var body: DraftRegulationBody? = null

    init {
        itemView.setOnClickListener(this::onItemClick)
    }

    private fun onItemClick(view: View) {
        NavHelper.jumpByDraftRegulation(body)
    }

    fun bind(body: DraftRegulationBody) {
        this.body = body
        binding.tvName.text = body.title
        binding.tvTime.text = "征集时间：${body.getDisplayCollectionTime()}"
        // Exactly one of the two labels is visible: tvParticipate while not finished, tvSeeDetails
        // once isFinish is true.
        binding.tvParticipate.isVisible = !body.isFinish
        binding.tvSeeDetails.isVisible = body.isFinish
    }
}
