/*
 * Shows a card whose body is a horizontal list that snaps one page at a time, filled from the
 * bound card's draftRegulationList through Card104Adapter. The constructor does the layout work
 * once per holder: NEWS margins, the horizontal layout manager with its snap helper, the header
 * click and the fixed header title. bindData then only swaps the adapter, and skips that when the
 * same list object is bound again.
 */
package cn.daltefen.shrd.ui.holder

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard104Binding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.Card104Adapter
import org.greenrobot.eventbus.EventBus as BroadcastEventHelper
import screen.dpToPx
import views.getMarginBottom
import views.setMarginBottom
import views.setMarginLeft

/**
 * Horizontal paging card. The adapter is built from the bound card's draftRegulationList and
 * rebuilt when a different list is bound.
 */
class Card104ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard104Binding, CardBody>(itemView) {
    /**
     * Also handed to each Card104Adapter built in bindData.
     */
    private val from = from
    /**
     * Guards the first bind: without it, a first card whose list is null would match boundList's
     * starting null, and no adapter would ever be set.
     */
    private var adapterInitialized = false
    private var boundList: Any? = null

    init {
        binding()?.run {
            // 新闻标签里的内容需要设置一下外边距
            if (TextUtils.equals(from, "NEWS")) {
                itemView.context.run {
                    itemView.setMarginLeft(dpToPx(9f, this))
                    // Adds 9dp to the bottom margin the layout already has rather than replacing
                    // it.
                    itemCardModuleHead.container.setMarginBottom(
                        itemCardModuleHead.container.getMarginBottom() + dpToPx(9f, this)
                    )
                }
            }
            recyclerView.run {
                layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        RecyclerView.HORIZONTAL, false
                    )
                // Attached once here, so repeated binds do not stack further snap helpers on the
                // same list.
                PagerSnapHelper().attachToRecyclerView(this)
            }
            itemCardModuleHead.container.setOnClickListener(::onHeaderClick)
            itemCardModuleHead.title.text = "议事厅"
        }
    }

    override fun bindData(data: CardBody?, position: Int) {
        super.bindData(data, position)
        // 列表未变化时不重建适配器
        if (adapterInitialized && boundList === data?.draftRegulationList) {
            return
        }
        boundList = data?.draftRegulationList
        binding()?.run {
            // A null list becomes an empty ArrayList, which gives an empty strip.
            recyclerView.adapter =
                Card104Adapter(from, data?.draftRegulationList ?: arrayListOf())
        }
        adapterInitialized = true
    }

    /**
     * Posts a bare string on the default EventBus; only subscribers that take String events
     * receive it, and the clicked view is not used.
     */
    private fun onHeaderClick(view: View) {
        BroadcastEventHelper.getDefault().post("YST")
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard104Binding::class.java
    }
}
