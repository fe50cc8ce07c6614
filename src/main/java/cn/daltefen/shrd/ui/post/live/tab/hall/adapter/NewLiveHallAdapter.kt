package cn.daltefen.shrd.ui.post.live.tab.hall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.bean.ImageObject
import cn.daltefen.shrd.body.HallHtmlBody
import cn.daltefen.shrd.body.LiveHallBody
import cn.daltefen.shrd.body.LiveHallContentBody
import cn.daltefen.shrd.databinding.ImageLiveContentBinding
import cn.daltefen.shrd.databinding.ItemLiveTimeBinding
import cn.daltefen.shrd.databinding.ViewLiveTextBinding
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.NewHallImageViewHolder
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.NewHallTextViewHolder
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder.NewHallTitleViewHolder

/**
 * The live hall list: each entry is shown as its title row, its text row (when it has text) and
 * one row per picture. hasNext tells whether the server has more pages after the shown ones.
 */
class NewLiveHallAdapter(
    dataList: ArrayList<LiveHallBody>,
    hasNext: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()

    var hasNext = hasNext
        private set

    init {
        addRows(dataList)
    }

    /**
     * Replaces the shown entries with [dataList].
     */
    fun refreshList(dataList: ArrayList<LiveHallBody>, hasNext: Boolean) {
        items.clear()
        this.hasNext = hasNext
        addRows(dataList)
        notifyDataSetChanged()
    }

    /**
     * Adds the entries of the next page after the shown ones.
     */
    fun appendList(dataList: ArrayList<LiveHallBody>, hasNext: Boolean) {
        this.hasNext = hasNext
        val start = items.size
        addRows(dataList)
        notifyItemRangeInserted(start, items.size - start)
    }

    private fun addRows(dataList: ArrayList<LiveHallBody>) {
        for (body in dataList) {
            body.contInfo?.let { items.add(it) }
            if (!body.html?.text.isNullOrEmpty()) {
                items.add(body.html!!)
            }
            // Each picture knows the entry's other pictures, so the preview can page through them.
            body.images?.forEach {
                it.parentList = body.images
                items.add(it)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LiveHallContentBody -> TYPE_TITLE
        is HallHtmlBody -> TYPE_TEXT
        else -> TYPE_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE -> NewHallTitleViewHolder(ItemLiveTimeBinding.inflate(inflater, parent, false))
            TYPE_TEXT -> NewHallTextViewHolder(ViewLiveTextBinding.inflate(inflater, parent, false))
            else -> NewHallImageViewHolder(ImageLiveContentBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewHallTitleViewHolder -> holder.bind(items[position] as LiveHallContentBody)
            is NewHallTextViewHolder -> holder.bind(items[position] as HallHtmlBody)
            is NewHallImageViewHolder -> holder.bind(items[position] as ImageObject)
        }
    }

    override fun getItemCount(): Int = items.size

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
    }
}
