package contract

import cn.daltefen.shrd.body.CommentBody

/**
 * An adapter that shows content rows followed by a comment list.
 */
interface CommentAdapterContract {

    /** Number of the content rows, before the comments. */
    fun getContentItemCount(): Int

    /** Shows the first page of comments. */
    fun setCommentList(list: ArrayList<CommentBody>?, hasNext: Boolean)

    /** Inserts one new reply at [position]. */
    fun updateReply(body: CommentBody, position: Int)

    /** Adds the next page of comments. */
    fun addCommentList(list: ArrayList<CommentBody>?, hasNext: Boolean)
}
