/*
 * Shows a fixed list of search words as clickable rows. onCreateViewHolder inflates a flex item
 * for each row, and onBindViewHolder fills it through KeyWordsViewHolder.bind. A click passes a
 * copy of that row's word back to onItemMethod.
 */
package cn.daltefen.shrd.ui.search

import cn.daltefen.shrd.body.SearchWordBody as SearchWord

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.databinding.ItemSearchFlexBinding

class KeyWordsAdapter(
    private val itemList: List<SearchWord>,
    private val onItemMethod: (SearchWordBody) -> Unit
) : RecyclerView.Adapter<KeyWordsViewHolder>() {

    override fun onBindViewHolder(holder: KeyWordsViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row reports the item now at its
        // position. The callback gets a new SearchWordBody with only remark and word copied, not
        // the list's own object.
        holder.itemView.setOnClickListener {
            onItemMethod.invoke(
                SearchWordBody().apply {
                    this.remark = item.remark
                    this.word = item.word
                })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KeyWordsViewHolder {
        val binding = ItemSearchFlexBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return KeyWordsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
