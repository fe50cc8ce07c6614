/*
 * Builds one RecyclerView list for a detail page. It starts with three fixed rows (header, body
 * content, reply), all fed from the same NewsDetailBody, and the comment rows follow them.
 * Positions inside itemList are typed and bound here, and every later position goes to
 * NestedCommentAdapter unchanged. The CommentAdapterContract calls pass comment pages straight to
 * that delegate, and getContentItemCount reports how many fixed rows come first.
 */
package cn.daltefen.shrd.ui.post.citizens.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.body.NewsRelateBody
import cn.daltefen.shrd.databinding.ImgtxtNormItemHeaderViewBinding
import cn.daltefen.shrd.databinding.ItemCitizensCallReplyBinding
import cn.daltefen.shrd.ui.main.base.comment.holder.NestedCommentAdapter
import cn.daltefen.shrd.ui.post.citizens.viewholder.ReplyViewHolder
import cn.daltefen.shrd.ui.post.news.base.adapter.relate.RecommendViewHolder
import cn.daltefen.shrd.ui.post.news.base.viewholder.ContWebViewHolder
import cn.daltefen.shrd.ui.post.news.base.viewholder.HeaderViewHolder
import contract.CommentAdapterContract

class CitizensCallAdapter(private var newsDetailBody: NewsDetailBody) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CommentAdapterContract {

    /**
     * Holds the comment rows that come after the fixed rows; it is given this adapter and the
     * content id.
     */
    private val commentDelegate = NestedCommentAdapter(this, newsDetailBody.contId, 2)
    /**
     * Each pair is a view type and that row's data; its size is the number of fixed rows before
     * the first comment.
     */
    private val itemList = ArrayList<Pair<Int, Any?>>()

    init {
        // 1001 头部，1005 正文，1003 回复
        itemList += (1001 to newsDetailBody)
        // The second value is not read when binding, because ContWebViewHolder is loaded from the
        // whole newsDetailBody.
        itemList += (1005 to newsDetailBody.textInfo)
        itemList += (1003 to newsDetailBody)
    }

    override fun getItemViewType(position: Int): Int {
        // With three fixed rows, positions 0, 1 and 2 give 1001, 1005 and 1003, and position 3
        // onward asks the delegate with the same position.
        return if (itemList.size > position) {
            itemList[position].first
        } else {
            commentDelegate.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row kind is picked by holder class, so any holder the delegate created falls to the
        // else branch.
        when (holder) {
            is HeaderViewHolder -> holder.bindData(newsDetailBody)
            is ContWebViewHolder -> holder.loadData(newsDetailBody)
            is RecommendViewHolder -> (itemList[position].second as NewsRelateBody).relatedNews?.let {
                holder.bindRecommends(it)
            }
            is ReplyViewHolder -> holder.bind(newsDetailBody)
            else -> commentDelegate.bindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Types 1001, 1005 and 1003 match the pairs added in init; any other type came from
            // the delegate's getItemViewType, so the delegate builds it.
            1001 -> HeaderViewHolder(
                ImgtxtNormItemHeaderViewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            1005 -> ContWebViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.f2, parent, false)
            )
            1003 -> ReplyViewHolder(
                ItemCitizensCallReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> commentDelegate.createViewHolder(parent, viewType)
        }
    }

    override fun getContentItemCount(): Int {
        return itemList.size
    }

    override fun setCommentList(list: ArrayList<CommentBody>?, hasNext: Boolean) {
        // A null list is passed on as an empty one, so the delegate always receives a list.
        commentDelegate.setComments(list ?: arrayListOf<Any>(), hasNext)
    }

    override fun updateReply(body: CommentBody, position: Int) {
        // The position is handed over unchanged.
        commentDelegate.addComment(body, position)
    }

    override fun addCommentList(list: ArrayList<CommentBody>?, hasNext: Boolean) {
        commentDelegate.appendComments(list ?: arrayListOf<Any>(), hasNext)
    }

    override fun getItemCount(): Int {
        // Fixed rows plus comment rows, for example 3 + 10 = 13.
        return itemList.size + commentDelegate.getItemCount()
    }

}
