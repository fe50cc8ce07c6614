package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.font.NavHelper
import cn.bratetia.android.library.banner2.adapter.BannerAdapter
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.ItemCard101ChildBinding
import image.ImageLoader

/**
 * Banner pages are built from childFlowCards. Each page binds one CardBody and opens that card
 * when tapped.
 */
class Card101Adapter(childFlowCards: ArrayList<CardBody>, mNodeBody: NodeBody?) :
    BannerAdapter<CardBody, Card101Adapter.BannerCard101ChildViewHolder>(childFlowCards) {

    private val childCards = childFlowCards
    private val nodeBody = mNodeBody

    override fun onBindView(holder: BannerCard101ChildViewHolder, data: CardBody?, position: Int, size: Int) {
        holder.bindData(data, position)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerCard101ChildViewHolder {
        return BannerCard101ChildViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                R.layout.B2, parent, false
            )
        )
    }

    class BannerCard101ChildViewHolder(itemView: View) :
        ViewHolderViewBindingWrapper<ItemCard101ChildBinding, CardBody>(itemView) {

        init {
            // There is one listener per holder. It reads whichever card is bound at click time
            // instead of capturing one.
            itemView.setOnClickListener { onItemClick(this, it) }
        }

        private fun onItemClick(holder: BannerCard101ChildViewHolder, view: View) {
            val mCardBody = holder.getBody()
            // Nothing happens on a tap before any card has been bound.
            mCardBody?.let { NavHelper.jumpByCard(it) }
        }

        override fun bindData(data: CardBody?, adapterPosition: Int) {
            // This runs before the null check, so the stored body, and with it the click target,
            // always follows the latest data, even null.
            super.bind(data, adapterPosition)
            if (data == null) return
            getBinding()?.let {
                // A missing name or node name shows as empty text, not "null".
                it.title.text = data.name.orEmpty()
                ImageLoader.getInstance().displayImage(data.pic, it.image, ImageLoader.defaultOptions())
                it.desc.text = data.nodeInfo?.name.orEmpty()
                it.waterMark.showWaterMark(data.waterMark)
            }
        }

        override fun getBindingClass(): Class<ItemCard101ChildBinding> {
            return ItemCard101ChildBinding::class.java
        }

    }

}
