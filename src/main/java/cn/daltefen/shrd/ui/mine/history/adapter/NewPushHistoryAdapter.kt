/*
 * Lists CardBody entries in a RecyclerView with an optional trailing footer row. replaceItems
 * swaps the whole list and appendItems adds to its end, and each adds the footer only when
 * showNoMoreData is false. View types come from the stored object: 1002 for the footer pair and
 * 10001 for a CardBody.
 */
package cn.daltefen.shrd.ui.mine.history.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemPushHistoryBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import cn.daltefen.shrd.ui.mine.history.viewholder.PushHistoryViewHolder

/**
 * 推送历史Adapter
 */
class NewPushHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds CardBody objects plus at most one footerItem, so it is typed as Any.
     */
    private val items = arrayListOf<Any>()

    /**
     * Pair equality lets remove(footerItem) find the footer by value, and its first value doubles
     * as the footer view type.
     */
    private val footerItem = 1002 to ""

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: ArrayList<CardBody>?, showNoMoreData: Boolean) {
        this.items.clear()
        if (!items.isNullOrEmpty()) {
            this.items.addAll(items)
            if (!showNoMoreData) {
                this.items += footerItem
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(items: ArrayList<CardBody>?, showNoMoreData: Boolean) {
        var increaseCount = items?.size ?: 0
        val oldEnd = itemCount
        // Null or empty input returns here, leaving both the list and the footer untouched.
        if (items.isNullOrEmpty()) {
            return
        }
        // The old footer is removed first so that any footer stays only at the very end.
        this.items.remove(footerItem)
        this.items.addAll(items)
        if (!showNoMoreData) {
            // Counts the re-added footer, so 10 new cards give a range of 11.
            ++increaseCount
            this.items += footerItem
        }
        notifyItemRangeInserted(oldEnd, increaseCount)
    }

    override fun getItemViewType(position: Int): Int {
        val obj = items[position]
        return if (obj is Pair<*, *>) {
            footerItem.first
        } else if (obj is CardBody) {
            10001
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1002 -> NoMoreFooterViewHolder.create(parent)
            10001 -> PushHistoryViewHolder(
                ItemPushHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> ItemDefaultUnknownViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PushHistoryViewHolder) {
            // The flag is true only for the second-to-last row, which is the last card when a
            // footer follows it.
            holder.bind(items[position] as CardBody, position == itemCount - 2)
        }
    }

    override fun getItemCount() = items.size

}
