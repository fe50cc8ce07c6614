/*
 * Builds the scrolling detail list for one news item: a fixed header row (type 1001), a
 * web-content row (type 1005), an optional related-news row (type 1003), then comment rows. The
 * comment rows are managed by a NestedCommentAdapter that receives this adapter. Positions below
 * items.size come from the local items list; every later position, and every unknown view type or
 * holder, goes to the comment helper. The bound header and web holders are kept so updateHeader
 * and releaseWebView can reach them later.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.NewsRelateBody
import cn.daltefen.shrd.databinding.ImgtxtNormItemHeaderViewBinding
import cn.daltefen.shrd.ui.main.base.comment.holder.NestedCommentAdapter
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.RecommendViewHolder
import cn.daltefen.shrd.ui.post.news.base.viewholder.ContWebViewHolder
import cn.daltefen.shrd.ui.post.news.base.viewholder.FooterViewHolder
import cn.daltefen.shrd.ui.post.news.base.viewholder.HeaderViewHolder
import app.log.AppLogger
import k4.CommentAdapterContract

open class NormDetailsAdapter(newsDetailBody: NewsDetailBody, contId: Long) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CommentAdapterContract {

    private var newsDetail: NewsDetailBody
    private val contId: Long

    /**
     * Null until the matching row has been bound; until then, updateHeader and releaseWebView do
     * nothing.
     */
    private var headerHolder: HeaderViewHolder? = null
    private var webHolder: ContWebViewHolder? = null
    private var footerHolder: FooterViewHolder? = null
    private val commentHelper: NestedCommentAdapter

    /**
     * Each entry pairs a view type with its data. All local entries come before the comment rows
     * in adapter positions.
     */
    private val items = arrayListOf<Pair<Int, Any?>>()

    var contentType: Int = 0
        private set

    private var headerWidth: Int = 0

    init {
        this.newsDetail = newsDetailBody
        this.contId = contId

        commentHelper = NestedCommentAdapter(this, contId)

        // The header and web content always take positions 0 and 1.
        items.add(Pair(1001, newsDetail))
        items.add(Pair(1005, newsDetail.textInfo))
    }

    fun updateHeader(newsDetailBody: NewsDetailBody) {
        headerHolder?.bindUser(newsDetailBody)
    }

    fun releaseWebView() {
        webHolder?.run { getWebView()!!.onDestroyView() }
    }

    fun addRelatedNews(newsRelateBody: NewsRelateBody) {
        // A null or empty related list adds no row.
        if (newsRelateBody.relatedNews.isNullOrEmpty()) {
            return
        }
        // The new row goes after the last local item and before any comments. For example, with
        // the header and web rows present it lands at position 2, and existing comment rows move
        // down by one. Each call with a non-empty list adds another row.
        val insert = items.size
        items.add(Pair(1003, newsRelateBody))
        notifyItemInserted(insert)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppLogger.log("onCreateViewHolder , viewType:$viewType")
        return when (viewType) {
            1001 -> {
                HeaderViewHolder(
                    ImgtxtNormItemHeaderViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    headerWidth
                )
            }

            1003 -> {
                RecommendViewHolder.create(parent)
            }

            1005 -> {
                ContWebViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.f2, parent, false)
                )
            }

            else -> {
                commentHelper.createViewHolder(parent, viewType)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 3 local rows plus 5 comment rows gives 8.
        val size = items.size + commentHelper.getItemCount()

        AppLogger.log("getItemCount ,size:$size ,contSize:${contentSize()}")

        return size
    }

    open override fun getItemViewType(position: Int): Int {
        AppLogger.log("getItemViewType ,position:$position")
        // Positions are passed to the comment helper unchanged, not offset by items.size.
        return if (items.size > position) {
            items[position].first
        } else {
            commentHelper.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are dispatched by class, not by position. RecommendViewHolder reads its data
        // from items[position], so it must only appear at a local position.
        when (holder) {
            is HeaderViewHolder -> {
                headerHolder = holder
                holder.bindData(newsDetail)
            }

            is ContWebViewHolder -> {
                webHolder = holder
                holder.loadData(newsDetail)
            }

            is RecommendViewHolder -> {
                (items[position].second as NewsRelateBody).relatedNews?.let {
                    holder.bindRecommends(it)
                }
            }

            is FooterViewHolder -> footerHolder = holder

            else -> commentHelper.bindViewHolder(holder, position)
        }
    }

    override fun loadComments(list: ArrayList<*>, show: Boolean) {
        commentHelper.setComments(list, show)
    }

    override fun insertComment(body: CommentBody, insert: Int) {
        commentHelper.addComment(body, insert)
    }

    override fun loadMoreComments(list: ArrayList<*>, show: Boolean) {
        commentHelper.appendComments(list, show)
    }

    /**
     * Reports how many local rows come before the comments.
     */
    override fun contentSize(): Int = items.size
}
