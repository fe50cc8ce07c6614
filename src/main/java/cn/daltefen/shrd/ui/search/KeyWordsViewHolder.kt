/*
 * Binds one search word to a row by showing its remark in the name view; the word itself is not
 * displayed.
 */
package cn.daltefen.shrd.ui.search

import cn.daltefen.shrd.body.SearchWordBody as SearchWord

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.databinding.ItemSearchFlexBinding

class KeyWordsViewHolder(private val binding: ItemSearchFlexBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(body: SearchWord) {
        binding.name.text = body.remark
    }
}
