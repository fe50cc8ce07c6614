/*
 * Shows a list of CardBody items in a RecyclerView, one small-card row per item. The adapter keeps
 * its own copy of the items, onCreateViewHolder inflates the row binding, NewsRelateViewHolder
 * fills each row, and updateDatas swaps the copy and then redraws the rows.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter.relate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemNormRelateCommonSmallCardViewBinding
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.holder.NewsRelateViewHolder

class NewsRelateAdapter(datas: List<CardBody>) :
    RecyclerView.Adapter<NewsRelateViewHolder>() {
    /**
     * A private copy, so later changes to a list the caller still holds do not reach the adapter.
     */
    private val datas = mutableListOf<CardBody>()

    init {
        this.datas.addAll(datas)
    }

    override fun onBindViewHolder(holder: NewsRelateViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsRelateViewHolder {
        val binding = ItemNormRelateCommonSmallCardViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NewsRelateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun updateDatas(datas: List<CardBody>) {
        this.datas.clear()
        this.datas.addAll(datas)
        // Redraws every row, because no per-item change is worked out.
        notifyDataSetChanged()
    }
}
