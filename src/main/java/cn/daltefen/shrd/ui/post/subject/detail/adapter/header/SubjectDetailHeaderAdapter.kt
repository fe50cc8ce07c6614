/*
 * Shows exactly one header row for a subject detail. The row is bound to the `NewsDetailBody`
 * given at construction. Every holder is a `SubjectDetailViewHolder` inflated from the same
 * layout.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.ui.post.subject.detail.adapter.header.holder.SubjectDetailViewHolder

class SubjectDetailHeaderAdapter(private val body: NewsDetailBody) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: SubjectDetailViewHolder =
            SubjectDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.L4,parent,false))
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubjectDetailViewHolder){
            holder.bindBody(body)
        }
    }

    override fun getItemCount(): Int {
        // Always one row, whatever the body holds.
        return 1
    }
}
