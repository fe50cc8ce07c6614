/*
 * Holds MsgBody entries plus an optional footer Pair in one list. getItemViewType picks a type
 * from each entry's runtime class, onCreateViewHolder maps that type to a holder, and
 * onBindViewHolder fills only message holders. setMessages replaces the list and redraws
 * everything, while appendMessages extends it and reports only the inserted range.
 */
package cn.daltefen.shrd.ui.mine.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.MsgBody
import cn.daltefen.shrd.databinding.ItemMyMessageBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import cn.daltefen.shrd.ui.mine.message.viewholder.MyMessageViewHolder

// View types: 10001 is a message item, 1002 is the "no more" footer
class MyMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemList = ArrayList<Any>()
    /**
     * A single shared Pair instance, and Pair compares by value, so remove(footerItem) in
     * appendMessages finds the footer wherever it sits.
     */
    private val footerItem = Pair(1002, "")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            10001 -> {
                MyMessageViewHolder(
                    ItemMyMessageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            1002 -> NoMoreFooterViewHolder.create(parent)
            else -> ItemDefaultUnknownViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyMessageViewHolder -> {
                // Footer and unknown holders get no bind call; the cast holds because only MsgBody
                // entries yield type 10001.
                holder.bind(itemList[position] as MsgBody)
            }
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        return when (itemList[position]) {
            is MsgBody -> {
                10001
            }
            is Pair<*, *> -> {
                1002
            }
            else -> {
                // Any other entry falls to the base class type, which onCreateViewHolder maps to
                // the unknown holder.
                super.getItemViewType(position)
            }
        }
    }

    fun setMessages(messages: ArrayList<MsgBody>?, noMore: Boolean) {
        itemList.clear()
        // A null or empty list leaves the adapter empty with no footer, so the count becomes 0.
        if (!messages.isNullOrEmpty()) {
            itemList.addAll(messages)
            if (!noMore) itemList.add(footerItem)
        }
        notifyDataSetChanged()
    }

    fun appendMessages(messages: ArrayList<MsgBody>?, noMore: Boolean) {
        val originCount = itemCount
        var messagesCount = 0
        messages?.size?.let {
            messagesCount += it
        }
        // Null or empty input changes nothing and sends no notification.
        if (!messages.isNullOrEmpty()) {
            // Drops the old footer first so the new messages land before the footer, not after it.
            itemList.remove(footerItem)
            itemList.addAll(messages)
            if (!noMore) {
                messagesCount++
                itemList.add(footerItem)
            }
            // The range starts at the old count; 3 messages (count 3) appending 5 with noMore
            // false inserts 6 items from 3.
            notifyItemRangeInserted(originCount, messagesCount)
        }
    }
}
