/*
 * Holds the string options of a choice list, plus the selected key and a tag that each row echoes
 * back through the click callback. updateItems swaps in new options, selection and tag together;
 * setClickCallback must run before rows are created, because each holder keeps the callback it was
 * built with.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import com.google.common.collect.Lists

class ChoiceAdapter : RecyclerView.Adapter<ChoiceViewHolder>() {
    private val items = Lists.newArrayList<String>()
    private var clickCallback: ((String, String) -> Unit)? = null
    private var tag = ""
    private var selectKey = ""
    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(
            items[position],
            position,
            selectKey, tag
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_choice_view_holder, parent, false),
            clickCallback
        )
    }

    fun updateItems(list: ArrayList<String>, selectKey: String, tag: String) {
        this.tag = tag
        if (this.items.isNotEmpty()) this.items.clear()
        this.selectKey = selectKey
        this.items.addAll(list)
        // Notifies only the first list.size positions; for example, three new items refresh rows 0
        // to 2.
        notifyItemRangeChanged(0, list.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setClickCallback(callback: ((String, String) -> Unit)?) {
        this.clickCallback = callback
    }
}
