/*
 * Binds a CardBody as a banner whose pages come from the body's child list. The constructor styles
 * the item for some sources, and bindBanner builds the banner adapter once per distinct body.
 * Tapping a page opens the detail page for that child, and startBanner and stopBanner let the
 * owning list control playback.
 */
package cn.daltefen.shrd.ui.holder

import android.view.View
import androidx.collection.ArrayMap
import cn.bratetia.android.library.banner2.indicator.RectangleIndicator
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.ItemCard101Binding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.Card101Adapter
import app.font.NavHelper
import screen.ScreenUtils
import view.ViewUtils

class Card101ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard101Binding, CardBody>(itemView) {
    private var isBannerCreated = false
    private var bannerBody: CardBody? = null

    init {
        // Only the NEWS, SEARCH and YST sources get 10dp corners and 15dp side margins; any other
        // source keeps the layout as inflated.
        when (from) {
            "NEWS",
            "SEARCH",
            "YST" -> { // 添加圆角
                ViewUtils.setCornerRadius(itemView, ScreenUtils.dpToPx(10f, itemView.context))
                // margin
                ViewUtils.setLeftMargin(itemView, ScreenUtils.dpToPx(15f, itemView.context))
                ViewUtils.setRightMargin(itemView, ScreenUtils.dpToPx(15f, itemView.context))
            }
        }
    }

    override fun getBindingClass() = ItemCard101Binding::class.java

    private fun onBannerItemClick(item: CardBody?, position: Int) {
        // A null child is ignored; otherwise its forward type and content id drive the navigation.
        item?.let {
            NavHelper.switchToDetailPage(it.forwardType, ArrayMap<String, Any?>().apply {
                put("key_cont_id", it.contId)
            })
        }
    }

    fun bindBanner(body: CardBody, position: Int, tabInfo: NodeBody?) {
        super.bind(body, position)
        // 开启
        startBanner()
        // The adapter is set again whenever a different body is bound to this holder.
        if (!isBannerCreated || bannerBody !== body) {
            // 设置数据
            binding?.banner2?.setAdapter(
                Card101Adapter(body.childList ?: ArrayList(), tabInfo).apply {
                    setOnBannerListener { item, itemPosition: Int ->
                        onBannerItemClick(item, itemPosition)
                    }
                })
                ?.setIndicator(RectangleIndicator(itemView.context))
            isBannerCreated = true
            bannerBody = body
        }
        // The banner is left stopped after every bind; playback resumes only when startBanner is
        // called.
        stopBanner()
    }

    fun stopBanner() {
        binding?.banner2?.stop()
    }

    fun startBanner() {
        binding?.banner2?.start()
    }
}
