/*
 * Holds the sign-in records in one flat list and shows each through a Card118NegViewHolder;
 * setNewData replaces the list after a refresh and addData appends a later page.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.SignRecordBody
import cn.daltefen.shrd.ui.main.fragment.stmine.viewholder.Card118NegViewHolder

/**
 * The sign-in records of one sign type (SignFragment), one Card118Neg card each.
 */
class SignAdapter(private val type: String) : RecyclerView.Adapter<Card118NegViewHolder>() {

    private val items = ArrayList<Any>()

    fun setNewData(hasNext: Boolean, list: ArrayList<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current end and announces only the new range: with 4 rows and a page of 2,
     * rows 4 and 5 are inserted.
     */
    fun addData(hasNext: Boolean, list: ArrayList<Any>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Card118NegViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card118_neg, parent, false))

    /**
     * An item that is not a SignRecordBody reaches the holder as null.
     */
    override fun onBindViewHolder(holder: Card118NegViewHolder, position: Int) {
        holder.bind(items[position] as? SignRecordBody, position)
    }

    override fun getItemCount() = items.size
}
