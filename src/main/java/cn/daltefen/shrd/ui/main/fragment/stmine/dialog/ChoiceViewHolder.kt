/*
 * Renders one option row, showing the icon and bold text only when the row equals the selected
 * key, and reports taps with the row's bound string and tag.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.dialog

import android.view.View
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.databinding.ItemChoiceViewHolderBinding
import typeface.TypefaceUtils

class ChoiceViewHolder(
    itemView: View,
    callbackClick: ((String, String) -> Unit)?
) : ViewHolderViewBindingWrapper<ItemChoiceViewHolderBinding, String>(itemView) {
    private var tag = ""

    init {
        // Reads the data and tag at click time, so a recycled holder reports whatever it was last
        // bound to; null data sends nothing.
        itemView.setOnClickListener {
            (getData<String?>())?.let { callbackClick?.invoke(it, tag) }
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemChoiceViewHolderBinding::class.java
    }

    fun bind(item: String?, position: Int, choice: String, tag: String) {
        super.bindData(item, position)
        this.tag = tag
        if (item == null) return
        getBinding()?.apply {
            val shown = (choice == item)
            icon.visibility = if (shown) View.VISIBLE else View.INVISIBLE
            name.text = item
            name.typeface = if (shown) TypefaceUtils.boldTypeface() else TypefaceUtils.regularTypeface()
        }
    }
}
