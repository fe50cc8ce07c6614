/*
 * Declares a RecyclerView view holder type whose only constructor is protected and takes no
 * arguments.
 */
package cn.daltefen.shrd.ui.post.news.base.viewholder

import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder protected constructor() : RecyclerView.ViewHolder(null!!)
