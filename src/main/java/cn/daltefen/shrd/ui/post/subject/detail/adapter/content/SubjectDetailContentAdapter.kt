/*
 * Lists subject columns as cards and adds one footer after them. The list is `itemList` plus one
 * extra position. `getItemViewType` marks every real index as a column card (1001) and the extra
 * last index as the footer (1002). `onCreateViewHolder` builds the matching holder, and
 * `onBindViewHolder` passes data only to column holders, which cast their element to
 * `SpecialChildBody`.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.SpecialChildBody
import cn.daltefen.shrd.databinding.ItemSubjectDetailColumnCardViewBinding
import cn.daltefen.shrd.ui.holder.ItemDefaultUnknownViewHolder
import cn.daltefen.shrd.ui.holder.NoMoreFooterViewHolder
import cn.daltefen.shrd.ui.post.subject.detail.adapter.content.holder.colunmn.SubjectDetailColumnViewHolder

class SubjectDetailContentAdapter(private val itemList: ArrayList<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 1001 为栏目卡片，1002 为列表末尾
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                SubjectDetailColumnViewHolder(
                    ItemSubjectDetailColumnCardViewBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            1002 -> {
                NoMoreFooterViewHolder.create(parent)
            }
            else -> {
                // `getItemViewType` here returns only 1001 or 1002, so this branch handles any
                // other type.
                ItemDefaultUnknownViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer and unknown holders need no data, so only column cards are bound.
        when (holder) {
            is SubjectDetailColumnViewHolder -> {
                holder.bind(itemList[position] as SpecialChildBody, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 give 1001 and position 3 gives 1002.
        return if (itemList.size > position) {
            1001
        } else {
            1002
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still shows one row.
        return itemList.size + 1
    }
}
