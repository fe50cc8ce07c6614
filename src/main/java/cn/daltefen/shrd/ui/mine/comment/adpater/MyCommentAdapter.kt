/*
 * Feeds a RecyclerView with a mixed list of CommentBody items and an optional trailing footer pair
 * that marks the end of paging. replaceComments resets the list for a first page, and
 * appendComments adds later pages while moving the footer so it stays last. getItemViewType maps
 * each element's runtime type to 2002 or 1002, onCreateViewHolder turns those codes into holders,
 * and onBindViewHolder binds only comment holders.
 */
package cn.daltefen.shrd.ui.mine.comment.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.databinding.ItemPersonalCommentBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import cn.daltefen.shrd.ui.mine.comment.viewholder.MyCommentViewHolder

class MyCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds CommentBody and Pair elements side by side, so every read has to branch on the
     * element's type.
     */
    private val itemList = ArrayList<Any>()

    // Footer item appended once there are no more pages to load
    private val noMoreFooter = Pair(1002, "")

    fun replaceComments(list: ArrayList<CommentBody>?, hasNext: Boolean) {
        itemList.clear()
        // A null or empty page leaves the list empty with no footer, even when hasNext is false.
        if (!list.isNullOrEmpty()) {
            itemList.addAll(list)
            if (!hasNext) itemList.add(noMoreFooter)
        }
        notifyDataSetChanged()
    }

    fun appendComments(list: ArrayList<CommentBody>?, hasNext: Boolean) {
        var size = list?.size ?: 0
        // Counted before the footer is removed, which is there only once no page is left.
        // Example: 10 comments give 10; appending 5 with hasNext false inserts 6 items from 10.
        val length = itemCount
        if (!list.isNullOrEmpty()) {
            // Removes the first element equal to the footer pair, which does nothing while more
            // pages remained.
            itemList.remove(noMoreFooter)
            itemList.addAll(list)
            if (!hasNext) {
                itemList.add(noMoreFooter)
                size++
            }
            notifyItemRangeInserted(length, size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        with(itemList[position]) {
            return when (this) {
                is CommentBody -> 2002
                is Pair<*, *> -> 1002
                else -> super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1002 -> NoMoreFooterViewHolder.create(parent)
            2002 -> {
                val binding = ItemPersonalCommentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                MyCommentViewHolder(binding)
            }

            else -> ItemDefaultUnknownViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder) {
            // Footer and unknown holders show fixed content and need no binding.
            if (this is MyCommentViewHolder) {
                bindComment(itemList[position] as CommentBody)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
