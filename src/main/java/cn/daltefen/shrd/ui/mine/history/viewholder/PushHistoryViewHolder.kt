/*
 * Binds one CardBody into a push-history row, hiding the title when the card has no name and
 * hiding the divider on the last row; a click opens the card through NavHelper.
 */
package cn.daltefen.shrd.ui.mine.history.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.font.NavHelper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemPushHistoryBinding

class PushHistoryViewHolder(private val binding: ItemPushHistoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Each bind sets this, so the one listener made in init acts on the row's current card; it is
     * null until the first bind.
     */
    private var cardBody: CardBody? = null

    fun bind(cardBody: CardBody, isLast: Boolean) {
        this.cardBody = cardBody
        binding.pushTitle.text = cardBody.name
        binding.pushTitle.visibility = if (cardBody.name.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.pushSummary.text = cardBody.summary
        binding.pushTime.text = cardBody.pubTime
        binding.oneLine.visibility = if (isLast) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    init {
        itemView.setOnClickListener {
            NavHelper.jumpByCard(cardBody)
        }
    }
}
