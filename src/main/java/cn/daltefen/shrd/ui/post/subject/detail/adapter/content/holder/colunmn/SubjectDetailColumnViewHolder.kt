/*
 * Binds one subject column card: the card's position, its title from `nodeInfo`, a visible bottom
 * margin and a nested vertical list of the column's news items. Each bind creates a new
 * `LinearLayoutManager` and `NewsCardAdapter` for the inner list, so nothing from a previously
 * bound column is reused.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.content.holder.colunmn

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.body.SpecialChildBody
import cn.daltefen.shrd.databinding.ItemSubjectDetailColumnCardViewBinding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter

class SubjectDetailColumnViewHolder(private val binding: ItemSubjectDetailColumnCardViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once at creation and again on every bind.
        binding.cardRecyclerView.isFocusableInTouchMode = false
    }

    fun bind(body: SpecialChildBody, position: Int) {

        binding.cardLayout.setPosition(position)
        binding.cardTitle.text = body.nodeInfo?.name
        binding.cardBottomMargin.visibility = View.VISIBLE

        with(binding.cardRecyclerView) {
            isFocusableInTouchMode = false
            // The inner list does not take part in nested scrolling, so scrolling is handled by
            // the outer list.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(itemView.context)
            val newsCardAdapter = NewsCardAdapter()
            // The adapter is filled before it is attached, so the inner list shows the column's
            // `contList` on its first layout.
            newsCardAdapter.replaceItemsWithBody(true, body.contList, body.nodeInfo)
            adapter = newsCardAdapter
        }
    }

}
