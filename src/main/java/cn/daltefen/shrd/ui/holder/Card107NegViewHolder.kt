/*
 * Shows a card holding a horizontal list of users built by Card107NegAdapter from the card's
 * userList. The constructor adds 15dp side margins in the FOLLOW tab and sets the horizontal
 * layout manager once. bindData installs an adapter only for a non-empty list, and keeps it while
 * the same CardBody object stays bound.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard107NegBinding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.Card107NegAdapter
import screen.dpToPx
import views.setMarginLeft
import views.setMarginRight

/**
 * 用户卡片
 */
class Card107NegViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard107NegBinding, CardBody>(itemView) {
    private val from = from
    private var adapterInitialized = false
    /**
     * Compared by reference to the whole card, not to its list, so a new CardBody carrying the
     * same list still rebuilds the adapter.
     */
    private var boundData: CardBody? = null

    init {
        if (from == "FOLLOW") {
            itemView.context.run {
                itemView.setMarginLeft(dpToPx(15f, this))
                itemView.setMarginRight(dpToPx(15f, this))
            }
        }
        binding()?.run {
            recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun bindData(data: CardBody?, position: Int) {
        super.bindData(data, position)
        // A null card, a null list or an empty list returns here and leaves whatever adapter was
        // set before.
        if (data?.userList.isNullOrEmpty()) {
            return
        }
        // The adapter is kept while the same card stays bound.
        if (adapterInitialized && boundData === data) {
            return
        }
        binding()?.run {
            // userList is non-empty at this point, so the empty-list fallback is not reached on
            // this path.
            recyclerView.adapter = Card107NegAdapter(data?.userList ?: arrayListOf())
        }
        adapterInitialized = true
        boundData = data
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard107NegBinding::class.java
    }
}
