/*
 * Wraps a NormalCommentAdapter so its comment rows can be shown inside a parent RecyclerView
 * adapter, after the parent's own leading rows. The parent forwards view type, create and bind
 * calls here, and this wrapper shifts positions by headerCount in both directions. headerCount is
 * re-read from the parent on every use, so the offset follows any change in the parent's row
 * count. Comment data goes through setComments, addComment and appendComments to the inner
 * adapter, and the notify methods add headerCount before notifying the parent.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.ui.main.base.comment.ICommentInterface
import cn.daltefen.shrd.ui.main.base.comment.adpater.NormalCommentAdapter
import commentlist.CommentAdapterContract

class NestedCommentAdapter(
    private val parentAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val parentId: Long,
    private val offset: Int = 0
) : ICommentInterface {
    /**
     * Created once with this wrapper, parentId and offset; the adapter getter always returns this
     * same instance.
     */
    private val commentAdapter = NormalCommentAdapter(this, false, parentId, offset)

    /**
     * If the parent is none of the known contracts, this is 0 and positions pass through
     * unshifted; a parent with 3 own rows makes inner row 0 parent row 3.
     */
    override val headerCount: Int
        get() {
            return if (parentAdapter is ICommentInterface) {
                parentAdapter.headerCount
            } else when (parentAdapter) {
                // The parents' comment contracts name the count of their own rows differently.
                is k4.CommentAdapterContract -> parentAdapter.contentSize()
                is contract.CommentAdapterContract -> parentAdapter.getContentItemCount()
                is comment.CommentAdapterContract -> parentAdapter.getDataCount()
                else -> 0
            }
        }

    /**
     * Ignored silently when the inner adapter does not implement CommentAdapterContract; the list
     * is cast unchecked to ArrayList<Any>.
     */
    override fun setComments(commentDataItems: ArrayList<*>, refresh: Boolean) {
        if (adapter is CommentAdapterContract) {
            (adapter as CommentAdapterContract).setList(commentDataItems as ArrayList<Any>, refresh)
        }
    }

    override fun addComment(commentBody: CommentBody, position: Int) {
        if (adapter is CommentAdapterContract) {
            (adapter as CommentAdapterContract).insertComment(commentBody, position)
        }
    }

    override fun appendComments(commentDataItems: ArrayList<*>, refresh: Boolean) {
        if (adapter is CommentAdapterContract) {
            (adapter as CommentAdapterContract).appendComments(commentDataItems as ArrayList<Any>, refresh)
        }
    }

    fun notifyRangeInserted(position: Int, itemCount: Int) {
        AppLogger.info("notifyItemRangeInserted ,position:$position , itemCount:$itemCount")
        // Inner positions become parent positions: inserting 2 rows at inner 1 with 3 header rows
        // notifies the parent at 4.
        parentAdapter.notifyItemRangeInserted(headerCount + position, itemCount)
    }

    fun notifyRangeRemoved(position: Int, itemCount: Int) {
        parentAdapter.notifyItemRangeRemoved(headerCount + position, itemCount)
    }

    /**
     * Takes a parent position; parent 5 with 3 header rows binds inner row 2.
     */
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.onBindViewHolder(holder, position - headerCount)
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = adapter.onCreateViewHolder(parent, viewType)
        return viewHolder
    }

    fun notifyRemoved(position: Int) {
        // Same shift as the range methods: inner 0 with 3 header rows removes parent row 3.
        parentAdapter.notifyItemRemoved(position + headerCount)
    }

    /**
     * The inner count, without headerCount; the parent adds its own rows.
     */
    fun getItemCount(): Int {
        return adapter.itemCount
    }

    /**
     * Takes a parent position and maps it to the inner one, like bindViewHolder.
     */
    fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position - headerCount)
    }

    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        get() {
            return commentAdapter
        }
}
