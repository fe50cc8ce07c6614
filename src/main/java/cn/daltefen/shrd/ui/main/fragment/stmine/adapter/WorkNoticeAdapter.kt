/*
 * Shows one list of work notices, with every row built by one card holder that the adapter's type
 * picks: "WORK" builds Card115Neg cards and any other type builds Card114Neg cards. Each card is
 * handed the type, the presenter and the lifecycle scope.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.WorkNoticeContentBody
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.StMinePresenter
import cn.daltefen.shrd.ui.main.fragment.stmine.viewholder.Card114NegViewHolder
import cn.daltefen.shrd.ui.main.fragment.stmine.viewholder.Card115NegViewHolder

/**
 * The work notices of one type: "NOTICE" as notice cards (Card114Neg), "WORK" as work reminder
 * cards (Card115Neg).
 */
class WorkNoticeAdapter(
    private val items: ArrayList<Any>,
    private val type: String,
    private val presenter: StMinePresenter,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<ViewHolderViewBindingWrapper<*, WorkNoticeContentBody>>() {

    /**
     * The list being emptied is the caller's own list, stored as given. A null page leaves the
     * list empty.
     */
    fun setNewData(hasNext: Boolean, list: ArrayList<Any>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Counts what was really added, so a null page announces an empty range: 5 rows plus 3 inserts
     * rows 5 to 7, and 5 rows plus null gives (5, 0).
     */
    fun addMoreData(hasNext: Boolean, list: ArrayList<Any>?) {
        val start = items.size
        list?.let { items.addAll(it) }
        notifyItemRangeInserted(start, items.size - start)
    }

    /**
     * viewType is not used: the type fixed at construction picks the layout and holder for every
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderViewBindingWrapper<*, WorkNoticeContentBody> {
        val inflater = LayoutInflater.from(parent.context)
        return if (type == "WORK") {
            Card115NegViewHolder(lifecycleScope, inflater.inflate(R.layout.item_card115_neg, parent, false), type, presenter)
        } else {
            Card114NegViewHolder(lifecycleScope, inflater.inflate(R.layout.item_card114_neg, parent, false), type, presenter)
        }
    }

    override fun onBindViewHolder(holder: ViewHolderViewBindingWrapper<*, WorkNoticeContentBody>, position: Int) {
        holder.bind(items[position] as? WorkNoticeContentBody, position)
    }

    override fun getItemCount() = items.size
}
