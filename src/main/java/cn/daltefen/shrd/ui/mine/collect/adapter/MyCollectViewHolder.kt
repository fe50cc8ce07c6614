/*
 * Shows one favorite card from the item_card_102 binding and opens its detail page when the card
 * is tapped. The adapter creates the holder and calls bindData for each position. The adapter also
 * wires the delete icon's click, while this holder only makes the icon visible.
 */
package cn.daltefen.shrd.ui.mine.collect.adapter

import android.view.View
import androidx.collection.arrayMapOf
import app.font.NavHelper
import screen.ScreenUtils
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard102Binding
import image.ImageLoader
import view.ViewUtils

class MyCollectViewHolder(itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard102Binding, CardBody>(
        itemView,
    ) {
    /**
     * Styling and the whole-card click are set once per holder, not on each bind, because
     * RecyclerView reuses holders.
     */
    init {
        ViewUtils.setBgColor(
            itemView,
            ScreenUtils.dpToPx(15f, itemView.context),
        )
        ViewUtils.setPadding(
            itemView,
            ScreenUtils.dpToPx(15f, itemView.context),
        )
        itemView.setOnClickListener {
            onCardClick(this@MyCollectViewHolder, it)
        }
    }

    /**
     * 处理列表卡片点击
     * @param holder MyCollectViewHolder
     * @param view View
     */
    private fun onCardClick(
        holder: MyCollectViewHolder,
        view: View,
    ) {
        // With no CardBody bound, a tap does nothing. Otherwise the card's forwardType chooses the
        // page, and contId is passed under key_cont_id.
        val cardBody = holder.getData() as CardBody?
        if (cardBody != null) {
            NavHelper.switchToDetailPage(
                cardBody.forwardType,
                arrayMapOf("key_cont_id" to cardBody.contId),
            )
        }
    }

    override fun getBindingClass(): Class<*> {
        return ItemCard102Binding::class.java
    }

    /**
     * 绑定数据
     * @param item CardBody?
     * @param pos Int
     */

    override fun bindData(
        item: CardBody?,
        pos: Int,
    ) {
        super.bind(item, pos)
        val cardBody = item
        if (cardBody != null && getBinding() != null) {
            val itemCard102BindingWrapper = getBinding() as ItemCard102Binding?
            itemCard102BindingWrapper?.let {
                // A null or blank pic hides the whole cover area instead of loading an empty
                // image.
                if (cardBody.pic.isNullOrBlank()) {
                    it.coverContainer.visibility = View.GONE
                } else {
                    // 图片不为空，加载图片
                    ImageLoader.getInstance().load(
                        cardBody.pic,
                        it.cardImage,
                        ImageLoader.defaultOptions(),
                    )
                    it.coverContainer.visibility = View.VISIBLE
                }
                it.waterMark.setWaterMark(cardBody.waterMark)
                it.title.text = cardBody.name
                // A missing nodeInfo or name leaves the description empty, so no stale text stays
                // from the holder's last use.
                it.desc.text = cardBody.nodeInfo?.name.orEmpty()
                // Every bind hides recomend and close and shows the delete icon, so a reused view
                // never keeps other settings.
                it.recomend.visibility = View.GONE
                it.close.visibility = View.GONE
                it.ivDelete.visibility = View.VISIBLE
            }
        }
    }
}
