package cn.daltefen.shrd.ui.main.base.comment.holder

import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.databinding.ItemCommentQuoteExpendNewBinding

/**
 * Holds the expand row of the quoted comment list; it keeps only the binding's root view and binds
 * no data.
 */
class NewQuoteExpandViewHolder(binding: ItemCommentQuoteExpendNewBinding) :
    RecyclerView.ViewHolder(binding.root)
