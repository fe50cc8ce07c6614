/*
 * Fills one small-card row from a CardBody (image, title, watermark and node name) and opens the
 * card through NavHelper.jumpByCard when the row is tapped.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter.relate.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.font.NavHelper
import image.ImageLoader
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemNormRelateCommonSmallCardViewBinding

class NewsRelateViewHolder(private val binding: ItemNormRelateCommonSmallCardViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // The listener is registered once per holder. It acts on whichever body was bound last and
        // does nothing before the first bind.
        itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    private var body: CardBody? = null

    fun bind(body: CardBody) {
        this.body = body
        ImageLoader.getInstance().load(body.pic, binding.smallCardImage, ImageLoader.defaultOptions())
        binding.smallCardTitle.text = body.name
        binding.waterMark.setWaterMark(body.waterMark)
        // A null nodeInfo sets the text to null, which clears the old value on a reused row.
        binding.includedBottom.smallCardNode.text = body.nodeInfo?.name
    }

    private fun onItemClick(v: View) {
        body?.let { NavHelper.jumpByCard(it) }
    }
}
