/*
 * Shows a notice card with an HTML-rendered title, a creation time and an unread dot, and handles
 * taps on it. bind sets the dot from the body's status, and asks ReadStateRepository when the
 * status is not 1. A tap hides the dot, marks the notice read through the presenter, passes the
 * URL to ClickTracker and posts a RefreshReadMessageEvent.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.viewholder

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleCoroutineScope
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.WorkNoticeContentBody
import cn.daltefen.shrd.databinding.ItemCard114NegBinding
import cn.daltefen.shrd.event.RefreshReadMessageEvent
import cn.daltefen.shrd.ui.holder.ReadStateRepository
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.StMinePresenter
import dimen.DimenUtils
import org.greenrobot.eventbus.EventBus as EventHub
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import spacing.ViewSpacingUtils
import tracker.ClickTracker

class Card114NegViewHolder(
    private val lifecycleScope: LifecycleCoroutineScope,
    itemView: View,
    private val type: String,
    val presenter: StMinePresenter
) : ViewHolderViewBindingWrapper<ItemCard114NegBinding, WorkNoticeContentBody>(itemView) {

    init {
        ViewSpacingUtils.setMarginTop(itemView, DimenUtils.dpToPx(3f, itemView.context))
        ViewSpacingUtils.setMarginBottom(itemView, DimenUtils.dpToPx(15f, itemView.context))

        // The listener is set once per holder and reads the body at tap time, so it follows
        // recycling. A tap with no bound data does nothing.
        itemView.setOnClickListener {
            val body = getData<WorkNoticeContentBody?>() ?: return@setOnClickListener
            val noticeId = body.noticeId
            // A missing or blank noticeId skips only the read marking; the tracking call and the
            // refresh event still run.
            if (!noticeId.isNullOrBlank()) {
                // The dot is hidden at once; the read mark is written off the main thread.
                getBinding()?.readState?.visibility = View.INVISIBLE
                lifecycleScope.launch { presenter.markNoticeRead(noticeId) }
            }
            ClickTracker.handleClick(body.url, type)
            EventHub.getDefault().post(RefreshReadMessageEvent())
        }
    }

    override fun bind(t: WorkNoticeContentBody?, position: Int) {
        super.bind(t, position)
        val body = t ?: return
        val binding = getBinding() ?: return

        binding.desc.visibility = View.GONE
        binding.name.text = HtmlCompat.fromHtml(body.title.orEmpty(), 32)
        binding.time.text = body.createTime

        // Mark the item read when the stored read state confirms it
        if (body.status != 1) {
            val id = body.noticeId
            if (!id.isNullOrBlank()) {
                if (runBlocking { ReadStateRepository.markRead(lifecycleScope, id) }) {
                    // Writing 1 back into the body lets a later rebind of the same item skip the
                    // repository lookup.
                    body.status = 1
                }
            }
        }
        // Both branches set visibility because a recycled holder may still carry the previous
        // item's dot state.
        if (body.status == 1) {
            binding.readState.visibility = View.INVISIBLE
        } else {
            binding.readState.visibility = View.VISIBLE
        }
    }

    override fun getBindingClass(): Class<ItemCard114NegBinding> = ItemCard114NegBinding::class.java
}
