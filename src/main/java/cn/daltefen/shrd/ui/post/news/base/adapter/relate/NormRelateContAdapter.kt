/*
 * Binds a list of ListContObject items into rows inflated from one layout, and hands each row to
 * NormRelateCommonViewHolder along with the shared content id. The adapter holds the caller's list
 * itself, not a copy, and updateData replaces both the list and the id before it redraws every
 * row.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter.relate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.ListContObject
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.holder.NormRelateCommonViewHolder

class NormRelateContAdapter(private val mContext: Context,
        private var relateCont: ArrayList<ListContObject>, private var mContId: String) :
    RecyclerView.Adapter<NormRelateCommonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormRelateCommonViewHolder {
        return NormRelateCommonViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.m4, parent, false))
    }

    override fun onBindViewHolder(holder: NormRelateCommonViewHolder, position: Int) {
        val item = relateCont[position]
        // Overwrites cardMode on the caller's own object each time the row binds, before the
        // object reaches the holder.
        item.cardMode = "3"
        holder.bindCard(item, mContId)
    }

    override fun getItemCount() = relateCont.size

    fun updateData(relateConts: ArrayList<ListContObject>, id: String) {
        this.relateCont = relateConts
        this.mContId = id
        notifyDataSetChanged()
    }
}
