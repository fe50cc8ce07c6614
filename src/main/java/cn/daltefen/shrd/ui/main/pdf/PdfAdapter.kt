/*
 * Lists monthly issues from a list it holds and also returns through getItems. Each view holder
 * gets itemClickCallback, which updates the single selection before forwarding the tapped item to
 * the activity.
 */
package cn.daltefen.shrd.ui.main.pdf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.MonthlyPdfBody

class PdfAdapter(
    private val items: ArrayList<MonthlyPdfBody>,
    itemCallbackMethod: (MonthlyPdfBody) -> Unit
) :
    RecyclerView.Adapter<ItemPdfViewHolder>() {

    /**
     * Rewrites every item's flag so that only pos stays selected, then rebinds all rows so both
     * the old and the new highlight redraw.
     */
    private val itemClickCallback: (MonthlyPdfBody, Int) -> Unit = { item, pos ->
        items.forEachIndexed { index, next ->
            next.selected = index == pos
        }
        notifyItemRangeChanged(0, itemCount)
        itemCallbackMethod(item)
    }

    /**
     * Both branches leave items equal to tempList with a full redraw; an empty list just clears
     * the rows.
     */
    fun replaceItems(more: Boolean, tempList: ArrayList<MonthlyPdfBody>) {
        if (tempList.isEmpty()) {
            items.clear()
            notifyDataSetChanged()
        } else {
            if (items.isNotEmpty()) {
                items.clear()
            }
            items.addAll(tempList)
            notifyDataSetChanged()
        }
    }

    fun appendItems(more: Boolean, tempList: ArrayList<MonthlyPdfBody>) {
        // notify用前后索引。
        if (tempList.isEmpty()) return
        val size = tempList.size
        // Read before addAll so the inserted range starts at the old end: with 10 rows and 5 new
        // ones, this notifies positions 10 through 14.
        val trueUpperBoundary = itemCount
        items.addAll(tempList)
        notifyItemRangeInserted(trueUpperBoundary, size)
    }

    override fun onBindViewHolder(holder: ItemPdfViewHolder, position: Int) {
        val next = items[position]
        holder.bind(next, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemPdfViewHolder =
        ItemPdfViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.q4, parent, false), itemClickCallback
        )

    override fun getItemCount(): Int = items.size

    fun getItems(): ArrayList<MonthlyPdfBody> = items
}
