/*
 * Fills the video header with title, source, publish time and summary, and lets a long summary
 * collapse to three lines. The selected state of layoutBtShrink records whether the summary is
 * expanded; toggleSummary flips it with the matching text and icon, and a container click only
 * expands. A pre-draw listener added in bind checks the laid-out line count to decide whether to
 * cap the summary and show the toggle.
 */
package cn.daltefen.shrd.ui.post.video.nom.viewholder

import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.toast.ToastUtils
import app.util2.AppUtils

import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.databinding.ItemVideoNormHeaderBinding

import listener.PreDrawListener

class VideoHeaderViewHolder(
    private val binding: ItemVideoNormHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.layoutContainerShrink.setOnClickListener { onContainerClick(it) }
        binding.includedShrink.layoutBtShrink.setOnClickListener { toggleSummary(it) }
    }

    private fun toggleSummary(view: View) {
        // Selected means expanded, so nextTo true lifts the line limit and false restores three
        // lines.
        val nextTo = !view.isSelected
        if (nextTo) {
            binding.articleSummary.maxLines = Int.MAX_VALUE
            binding.includedShrink.textShrink.setText(R.string.X0)
            binding.includedShrink.btShrink.setImageResource(R.drawable.H)
        } else {
            binding.articleSummary.maxLines = 3
            binding.includedShrink.textShrink.setText(R.string.b0)
            binding.includedShrink.btShrink.setImageResource(R.drawable.G)
        }
        view.isSelected = nextTo
    }

    private fun onContainerClick(view: View) {
        // Only expands; clicking the container of an already expanded summary does nothing.
        if (!binding.includedShrink.layoutBtShrink.isSelected) {
            toggleSummary(binding.includedShrink.layoutBtShrink)
        }
    }

    fun bind(newsDetailBody: NewsDetailBody) {
        binding.articleTitle.text = newsDetailBody.name
        binding.articleAuthor.text = newsDetailBody.source
        binding.articleDateSource.text = newsDetailBody.pubTime
        binding.articleSummary.text = newsDetailBody.summary
        binding.articleSummary.isVisible = !newsDetailBody.summary.isNullOrEmpty()
        binding.articleSummary.setOnLongClickListener {
            AppUtils.logMessage(newsDetailBody.summary ?: "")
            ToastUtils.show(R.string.U)
            true
        }
        binding.articleSummary.viewTreeObserver.addOnPreDrawListener(PreDrawListener(binding.articleSummary) {
            // A summary of three lines or fewer needs no toggle; with five lines the limit becomes
            // 3 and the toggle shows, unless the summary is empty.
            val unfold = binding.articleSummary.lineCount <= 3
            if (!unfold) {
                binding.articleSummary.maxLines = 3
            }
            binding.includedShrink.layoutShrink.isVisible =
                !unfold && !newsDetailBody.summary.isNullOrEmpty()
            return@PreDrawListener true
        })
    }
}
