/*
 * Lists hot search words as a ranked list: each row shows its 1-based rank and the word's remark,
 * and a tap hands the bound SearchWordBody to onItemClickMethod. Rows at positions 0, 1 and 2 each
 * get their own rank icon and the top index color. Every later row hides the icon and uses the
 * normal color. Styling follows the adapter position, not any field of the body.
 */
package cn.daltefen.shrd.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.databinding.ItemSearchHotWordsBinding

class SearchWordsAdapter(
    private val items: ArrayList<SearchWordBody>,
    private val onItemClickMethod: (SearchWordBody) -> Unit
) : RecyclerView.Adapter<SearchWordsAdapter.SearchHotWordsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHotWordsViewHolder {
        return SearchHotWordsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_hot_words, parent, false),
            onItemClickMethod
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SearchHotWordsViewHolder, position: Int) {
        holder.bindItem(items[position], position)
    }

    /**
     * Built by onCreateViewHolder with the adapter's click function, so every row reports to the
     * same callback.
     */
    class SearchHotWordsViewHolder(
        itemView: View,
        private val onItemClickMethod: (SearchWordBody) -> Unit
    ) : ViewHolderViewBindingWrapper<ItemSearchHotWordsBinding, SearchWordBody>(itemView) {

        override fun getBindingClass() = ItemSearchHotWordsBinding::class.java

        init {
            itemView.setOnClickListener(::onItemClicked)
        }

        fun bindItem(body: SearchWordBody?, position: Int) {
            super.bindData(body, position)
            // Each branch sets both icon visibility and index color. Without that, a holder
            // recycled from a top-three row to, say, position 7 would keep its rank icon and top
            // color.
            when (position) {
                0 -> {
                    getViewBinding()?.apply {
                        this.icon.visibility = View.VISIBLE
                        // Only the drawable differs between positions 0, 1 and 2; all three use
                        // the same top index color.
                        this.icon.setImageResource(R.drawable.ic_search_hot_rank_1)
                        this.index.setTextColor(
                            ResourcesCompat.getColor(
                                itemView.resources,
                                R.color.search_hot_index_top,
                                null
                            )
                        )
                    }
                }
                1 -> {
                    getViewBinding()?.apply {
                        this.icon.visibility = View.VISIBLE
                        this.icon.setImageResource(R.drawable.ic_search_hot_rank_2)
                        this.index.setTextColor(
                            ResourcesCompat.getColor(
                                itemView.resources,
                                R.color.search_hot_index_top,
                                null
                            )
                        )
                    }
                }
                2 -> {
                    getViewBinding()?.apply {
                        this.icon.visibility = View.VISIBLE
                        this.icon.setImageResource(R.drawable.ic_search_hot_rank_3)
                        this.index.setTextColor(
                            ResourcesCompat.getColor(
                                itemView.resources,
                                R.color.search_hot_index_top,
                                null
                            )
                        )
                    }
                }
                else -> {
                    getViewBinding()?.apply {
                        // INVISIBLE rather than GONE keeps the space the icon takes in the layout.
                        this.icon.visibility = View.INVISIBLE
                        this.index.setTextColor(
                            ResourcesCompat.getColor(
                                itemView.resources,
                                R.color.search_hot_index_normal,
                                null
                            )
                        )
                    }
                }
            }
            getViewBinding()?.apply {
                // Position 0 shows "1" and position 9 shows "10". The number is written even when
                // body is null.
                this.index.text = (position + 1).toString()
            }
            // With a null body, the name keeps whatever text the recycled holder last showed.
            body?.let {
                getViewBinding()?.apply {
                    this.name.text = it.remark
                }
            }
        }

        /**
         * A tap with no bound data does nothing.
         */
        private fun onItemClicked(view: View) {
            getData<SearchWordBody>()?.let {
                this.onItemClickMethod.invoke(it)
            }
        }
    }
}
