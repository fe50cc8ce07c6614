/*
 * Binds a hall title row: it always hides the date block, shows the publish time, and shows the
 * name only when it is not null or empty.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.LiveHallContentBody
import cn.daltefen.shrd.databinding.ItemLiveTimeBinding
import cn.daltefen.shrd.databinding.ViewLiveTimeBinding

class NewHallTitleViewHolder(private val itemBinding: ItemLiveTimeBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Bound onto the same itemView root, so both bindings refer to views in one layout tree.
     */
    private val viewBinding: ViewLiveTimeBinding =
        ViewLiveTimeBinding.bind(itemView)

    fun bind(body: LiveHallContentBody) {
        viewBinding.layoutDate.visibility = View.GONE

        // The hide, set text, show sequence leaves lhTime visible with pubTime on every bind.
        viewBinding.lhTime.visibility = View.GONE
        viewBinding.lhTime.text = body.pubTime
        viewBinding.lhTime.visibility = View.VISIBLE

        itemBinding.lhTitle.text = body.name
        itemBinding.lhTitle.visibility =
            if (body.name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
