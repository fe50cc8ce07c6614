/*
 * Shows a card body's work-cycle list as a nested four-column grid inside a list item. The grid's
 * layout manager and spacing decoration are set once when the holder is created. bindWorkCycleList
 * then attaches a Card109Adapter holding the body's items, or an empty list when it has none.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.bratetia.recyclerview.adapter.decoration.GridDecoration
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard109Binding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.Card109Adapter
import screen.dpToPx

class Card109ViewHolder(private val from: String, itemView: View): ViewHolderViewBindingWrapper<ItemCard109Binding, CardBody>(itemView) {

    init {
        binding?.apply {
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 4)
            // The decoration gets the same four columns as the layout manager, and its spacing
            // values are converted from dp to pixels for the current screen.
            recyclerView.addItemDecoration(GridDecoration(itemView.context,4, dpToPx(30.0f,itemView.context), dpToPx(20f,itemView.context),true))
        }
    }
    private var adapterBound = false;
    fun bindWorkCycleList(body: CardBody?, pos: Int) {
        super.bindData(body, pos)
        if (body == null) return
        if (!adapterBound) {
            binding?.recyclerView?.adapter = Card109Adapter(from, body.workCycleList?: ArrayList())
        }
    }

    override fun getBindingClass(): Class<ItemCard109Binding> = ItemCard109Binding::class.java
}
