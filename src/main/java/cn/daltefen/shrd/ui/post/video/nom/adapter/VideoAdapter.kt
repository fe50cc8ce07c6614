/*
 * Backs the video post list: the adapter's own rows, a header (type 1001) and an optional
 * related-news row (type 1003), come first, and every later position is handed to a
 * NestedCommentAdapter that renders the comments. getItemCount adds both parts, and getDataCount
 * exposes the own row count through CommentAdapterContract. Comment updates from the contract
 * methods are forwarded unchanged to the delegate.
 */
package cn.daltefen.shrd.ui.post.video.nom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.NewsRelateBody
import cn.daltefen.shrd.databinding.ItemVideoNormHeaderBinding
import cn.daltefen.shrd.ui.main.base.comment.holder.NestedCommentAdapter
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.RecommendViewHolder
import cn.daltefen.shrd.ui.post.video.nom.viewholder.VideoHeaderViewHolder

import comment.CommentAdapterContract

class VideoAdapter(
    contId: Long
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentAdapterContract {

    /**
     * Each entry pairs a view type with the body that row binds.
     */
    private val items = ArrayList<Pair<Int, Any>>()
    private val delegate = NestedCommentAdapter(this, contId)

    fun setDetail(newDetailBody: NewsDetailBody) {
        // Clearing also drops any related row added earlier, so the header is always at position
        // 0. The old own rows are reported removed and the header inserted.
        val oldCount = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldCount)
        items.add(1001 to newDetailBody)
        notifyItemInserted(0)
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the own rows go to the delegate unadjusted; with a header and a related
        // row (size 2), position 2 is asked of the delegate.
        return if (items.size > position) items[position].first
        else delegate.getItemViewType(position)
    }

    fun addRelated(body: NewsRelateBody?) {
        // A null body, or one whose relatedNews is null or empty, adds no row.
        if (!body?.relatedNews.isNullOrEmpty()) {
            items.add(1003 to body!!)
            notifyItemInserted(items.size - 1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Dispatch is by holder class, so own rows bind from items[i] while comment holders get
        // the absolute position.
        when (holder) {
            is VideoHeaderViewHolder -> holder.bind(items[i].second as NewsDetailBody)
            is RecommendViewHolder -> holder.bindRecommends((items[i].second as NewsRelateBody).relatedNews)
            else -> delegate.bindViewHolder(holder, i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> VideoHeaderViewHolder(
                ItemVideoNormHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
            )

            1003 -> RecommendViewHolder.create(parent)
            else -> delegate.createViewHolder(parent, viewType)
        }
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun loadComments(comments: ArrayList<CommentBody>, reset: Boolean) {
        delegate.setComments(comments, reset)
    }

    override fun updateComment(commentBody: CommentBody, sort: Int) {
        delegate.addComment(commentBody, sort)
    }

    override fun appendComments(comments: ArrayList<CommentBody>, reset: Boolean) {
        delegate.appendComments(comments, reset)
    }

    override fun getItemCount(): Int {
        return items.size + delegate.getItemCount()
    }
}
