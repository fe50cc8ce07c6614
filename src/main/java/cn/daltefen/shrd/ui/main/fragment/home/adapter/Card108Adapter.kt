package cn.daltefen.shrd.ui.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.font.NavHelper
import cn.bratetia.android.library.banner2.adapter.BannerAdapter
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody

/**
 * The pages of card 108's banner, one child card a page, drawn like card 101's pages. A tap opens
 * the card and is reported to the item click listener.
 */
class Card108Adapter(cards: ArrayList<CardBody>) :
    BannerAdapter<CardBody, Card101Adapter.BannerCard101ChildViewHolder>(cards) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): Card101Adapter.BannerCard101ChildViewHolder {
        return Card101Adapter.BannerCard101ChildViewHolder(
            LayoutInflater.from(parent!!.context).inflate(R.layout.B2, parent, false)
        )
    }

    override fun onBindView(holder: Card101Adapter.BannerCard101ChildViewHolder, data: CardBody?, position: Int, size: Int) {
        holder.bindData(data, position)
    }

    fun setOnItemClickListener(listener: (CardBody?, Int) -> Unit) {
        setOnBannerListener { data, position ->
            listener(data, position)
            data?.let { NavHelper.jumpByCard(it) }
        }
    }

    /** Whether list differs from the cards shown. */
    fun isListChanged(list: List<CardBody>): Boolean = list != datas
}
