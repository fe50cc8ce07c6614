/*
 * Handles clicks on a mixed home card holding a big card, a small card and a topic card. Big and
 * small taps both go through onCardClick. It drops fast repeat taps, hands list and body to
 * AudioPlaybackManager, copies the watermark's flowShow onto the clicked item, navigates, records
 * the click and updates both title views. Topic taps go only through the fast-click check.
 */
package cn.daltefen.shrd.ui.holder

import analytics.Analytics
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.audio.AudioPlaybackManager
import click.ClickUtils
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.bean.ListContObject
import cn.daltefen.shrd.bean.VoiceInfo
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemHomeCommonMixtureCardViewBinding
import app.font.NavHelper
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class CommonViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemHomeCommonMixtureCardViewBinding, CardBody>(itemView) {

    /**
     * Passed on each card click to AudioPlaybackManager.bindCardBody as a VoiceInfo list, together
     * with body.
     */
    private var list: ArrayList<Any>? = null

    private var body: CardBody? = null

    init {
        binding?.run {
            itemHomeCommonBigCardView.bigCardLayout.setOnClickListener {
                onBigCardClick(this@CommonViewHolder, it)
            }
            itemHomeCommonSmallCardView.smallCardLayout.setOnClickListener {
                CommonViewHolder.onSmallCardClick(this@CommonViewHolder, it)
            }
            itemCommonTopicNewCardView.topicCardLayout.setOnClickListener {
                onTopicCardClick(this@CommonViewHolder, it)
            }
        }
    }

    override fun getBindingClass(): Class<ItemHomeCommonMixtureCardViewBinding> {
        return ItemHomeCommonMixtureCardViewBinding::class.java
    }

    private fun onCardClick(v: View) {
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        // The clicked view's tag must hold a ListContObject. Otherwise the cast below throws
        // before navigation or analytics run.
        val tag = v.tag
        AudioPlaybackManager.bindCardBody(list as ArrayList<VoiceInfo>?, body)
        tag as ListContObject
        binding?.run {
            itemHomeCommonBigCardView.run {
                // flowShow comes from the big card's watermark whichever card was tapped.
                bigCardWaterMark?.let {
                    tag.flowShow = it.flowShow
                }
            }
        }
        NavHelper.doNothingWithContObject(tag)
        Analytics.recordClick(tag.contId)
        // Both the big and small titles get the state for the clicked contId, not only the title
        // of the tapped card.
        binding?.itemHomeCommonBigCardView?.bigCardTitle?.let {
            Analytics.applyTitleState(it, tag.contId)
        }
        binding?.itemHomeCommonSmallCardView?.smallCardTitle?.let {
            Analytics.applyTitleState(it, tag.contId)
        }

    }

    private fun onTopicClick(v: View) {
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
    }

    companion object {
        private fun onBigCardClick(holder: CommonViewHolder, v: View) {
            holder.onCardClick(v)
        }

        private fun onSmallCardClick(holder: CommonViewHolder, v: View) {
            holder.onCardClick(v)
        }

        private fun onTopicCardClick(holder: CommonViewHolder, v: View) {
            holder.onTopicClick(v)
        }
    }
}
