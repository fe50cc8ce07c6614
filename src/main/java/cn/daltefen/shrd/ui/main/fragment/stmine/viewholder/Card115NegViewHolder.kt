/*
 * Shows a notice card with an HTML-rendered title, a creation time and an unread dot, keyed by the
 * body's procId. bind sets the dot from the body's status, and asks ReadStateRepository when the
 * status is not 1. A tap hides the dot, marks procId read through the presenter, passes the URL to
 * ClickTracker and posts a RefreshReadMessageEvent.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.viewholder

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleCoroutineScope
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.WorkNoticeContentBody
import cn.daltefen.shrd.databinding.ItemCard115NegBinding
import cn.daltefen.shrd.event.RefreshReadMessageEvent
import cn.daltefen.shrd.ui.holder.ReadStateRepository
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.StMinePresenter
import dimen.DimenUtils
import org.greenrobot.eventbus.EventBus as EventHub
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import spacing.ViewSpacingUtils
import tracker.ClickTracker

class Card115NegViewHolder(
    private val lifecycleScope: LifecycleCoroutineScope,
    itemView: View,
    type: String,
    presenter: StMinePresenter
) : ViewHolderViewBindingWrapper<ItemCard115NegBinding, WorkNoticeContentBody>(itemView) {

    init {
        ViewSpacingUtils.setMarginTop(itemView, DimenUtils.dpToPx(3f, itemView.context))
        ViewSpacingUtils.setMarginBottom(itemView, DimenUtils.dpToPx(15f, itemView.context))

        // The listener is set once per holder and reads the bound body at tap time, so it follows
        // recycling.
        itemView.setOnClickListener {
            val body = getData<WorkNoticeContentBody?>() ?: return@setOnClickListener
            val procId = body.procId
            // Without a procId the whole tap is ignored: there is no dot change, no tracking and
            // no refresh event.
            if (procId.isNullOrBlank()) return@setOnClickListener

            // The dot is hidden at once; the read mark is written off the main thread.
            getBinding()?.readState?.visibility = View.INVISIBLE
            lifecycleScope.launch { presenter.markNoticeRead(procId) }
            ClickTracker.handleClick(body.url, type)
            EventHub.getDefault().post(RefreshReadMessageEvent())
        }
    }

    override fun bind(t: WorkNoticeContentBody?, position: Int) {
        super.bind(t, position)
        val body = t ?: return
        val binding = getBinding() ?: return

        binding.name.text = HtmlCompat.fromHtml(body.title.orEmpty(), 32)
        binding.time.text = body.createTime

        // Mark the item read when the stored read state confirms it
        if (body.status != 1) {
            val id = body.procId
            if (!id.isNullOrBlank()) {
                if (runBlocking { ReadStateRepository.markRead(lifecycleScope, id) }) {
                    // The cached 1 makes later binds of this item skip the repository lookup.
                    body.status = 1
                }
            }
        }
        // Both branches set visibility so that a recycled holder drops the previous item's state.
        // For example, a body with status 0 that the repository does not confirm shows the dot.
        if (body.status == 1) {
            binding.readState.visibility = View.INVISIBLE
        } else {
            binding.readState.visibility = View.VISIBLE
        }
    }

    override fun getBindingClass(): Class<ItemCard115NegBinding> = ItemCard115NegBinding::class.java
}
