/*
 * Shows a card made of a header and a horizontal, page-snapping list of users built by
 * Card105Adapter from the card's userList. The constructor sets margins and background by the
 * hosting tab, along with the layout manager, the snap helper and the header click, all once.
 * bindData first picks the header title from cardMode, then replaces the adapter only when a
 * different userList object arrives.
 */
package cn.daltefen.shrd.ui.holder

import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard105Binding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.Card105Adapter
import org.greenrobot.eventbus.EventBus as BroadcastEventHelper
import screen.dpToPx
import views.setMarginBottom
import views.setMarginTop

/**
 * 推荐用户
 */
class Card105ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard105Binding, CardBody>(itemView) {
    private val from = from
    /**
     * 15dp converted to pixels once and used as both the top and bottom margin.
     */
    private val padding: Int
    /**
     * Guards the first bind: without it, a first card whose userList is null would match
     * boundList's starting null and get no adapter.
     */
    private var adapterInitialized = false
    private var boundList: Any? = null

    init {
        itemView.context.run {
            padding = dpToPx(15f, this)
        }
        binding()?.run {
            // NEWS and SEARCH both get 15dp above and below, and only SEARCH also gets the search
            // card background colour. Any other tab keeps the layout's own margins.
            if (TextUtils.equals(from, "NEWS")) {
                itemView.setMarginTop(padding)
                itemView.setMarginBottom(padding)
            } else if (TextUtils.equals(from, "SEARCH")) {
                itemView.setMarginTop(padding)
                itemView.setMarginBottom(padding)
                itemView.setBackgroundColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.search_card_background,
                        null
                    )
                )
            }
            recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(recyclerView)
            itemCardModuleHead.container.setOnClickListener(::onHeaderClick)
        }
    }

    override fun bindData(data: CardBody?, position: Int) {
        super.bindData(data, position)
        // A null card leaves the previous title and adapter in place.
        data ?: return
        // Runs on every bind, before the adapter check, so a reused holder whose list did not
        // change still updates its title: 105 shows a fixed string, -111 shows the card's own
        // name, and any other mode clears the title.
        when (data.cardMode) {
            105 -> {
                binding()?.itemCardModuleHead?.title?.text = "每日推荐"
            }

            -111 -> {
                binding()?.itemCardModuleHead?.title?.text = data.name
            }

            else -> {
                binding()?.itemCardModuleHead?.title?.text = ""
            }
        }
        // The adapter is rebuilt only when a different user list is bound.
        if (adapterInitialized && boundList === data.userList) {
            return
        }
        boundList = data.userList
        binding()?.run {
            // A null userList becomes an empty list, which gives an empty strip.
            recyclerView.adapter = Card105Adapter(data.userList ?: arrayListOf())
        }
        adapterInitialized = true
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard105Binding::class.java
    }

    /**
     * Posts a bare string on the default EventBus; the clicked view is not used.
     */
    private fun onHeaderClick(view: View) {
        BroadcastEventHelper.getDefault().post("RDH")
    }
}
