/*
 * Shows a single-choice list of conditions. A tap in a ConditionViewHolder calls
 * itemSelectedMethod with that row's index and name. The method forwards the name to
 * callbackMethod, makes that row the only checked item, and rebinds every row.
 */
package cn.daltefen.shrd.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.ConditionBody

class ConditionAdapter(
    val items: ArrayList<ConditionBody>,
    private val callbackMethod: (String) -> Unit
) :
    RecyclerView.Adapter<ConditionViewHolder>() {

    /**
     * Example: with three items, tapping index 1 leaves isChecked as false, true, false. The whole
     * range is redrawn because the previously checked row can be at any position.
     */
    private val itemSelectedMethod: (Int, String) -> Unit = { index, value ->
        callbackMethod.invoke(value)
        items.forEachIndexed { i, item ->
            item.isChecked = index == i
        }
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        return ConditionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_condition, parent, false),
            itemSelectedMethod
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        holder.bindItem(items[position], position)
    }

    /**
     * Resets the selection to the first row without calling callbackMethod; on an empty list no
     * item ends up checked.
     */
    fun checkFirstItem() {
        items.forEachIndexed { index, item ->
            item.isChecked = index == 0
        }
        notifyItemRangeChanged(0, itemCount)
    }

}
