/*
 * Hosts a nested vertical RecyclerView of recommended items and hides the whole row when there is
 * nothing to show. bind fills it from a ContDetailPage through NormRelateContAdapter, and
 * bindRecommends fills it from CardBody items through NewsRelateAdapter. Each path creates its
 * adapter and layout manager on first use and only updates the data after that.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter.relate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.bean.ContDetailPage
import cn.daltefen.shrd.databinding.ItemNormRecommendBinding
import cn.daltefen.shrd.body.CardBody

class RecommendViewHolder(private val binding: ItemNormRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): RecommendViewHolder {
            return RecommendViewHolder(
                ItemNormRecommendBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    /**
     * Only bindRecommends sets this field. bind checks the RecyclerView's adapter instead, so the
     * two paths track the adapter separately.
     */
    private var relateAdapter: NewsRelateAdapter? = null

    fun bind(contDetailPage: ContDetailPage) {
        val recommends = contDetailPage.data?.recommendConts
        val cont = contDetailPage.data?.content
        val adapter = binding.relateContRecyclerView.adapter
        // Null or empty recommendations collapse the item with GONE and leave any old adapter in
        // place.
        if (recommends.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // An adapter of any other type, such as a NewsRelateAdapter set by bindRecommends,
            // matches no branch and is left unchanged.
            when (adapter) {
                null -> {
                    binding.relateContRecyclerView.adapter = NormRelateContAdapter(
                        binding.root.context,
                        recommends,
                        cont?.contId ?: ""
                    )
                    // The inner list does not take part in nested scrolling, and its layout
                    // manager is set only here, on the first bind.
                    binding.relateContRecyclerView.isNestedScrollingEnabled = false
                    binding.relateContRecyclerView.layoutManager =
                        LinearLayoutManager(binding.relateContRecyclerView.context)
                }

                is NormRelateContAdapter -> {
                    adapter.updateData(
                        recommends,
                        cont?.contId ?: ""
                    )
                }
            }
        }
    }

    fun bindRecommends(recommends: List<CardBody>?) {
        if (recommends.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        // If bind has already installed a NormRelateContAdapter, relateAdapter is still null here,
        // so the first call replaces that adapter with a new NewsRelateAdapter.
        when (val adapter = relateAdapter) {
            null -> {
                relateAdapter = NewsRelateAdapter(recommends)
                binding.relateContRecyclerView.adapter = relateAdapter
                binding.relateContRecyclerView.isNestedScrollingEnabled = false
                binding.relateContRecyclerView.layoutManager =
                    LinearLayoutManager(binding.relateContRecyclerView.context)
            }

            else -> {
                adapter.updateDatas(recommends)
            }
        }
    }
}
