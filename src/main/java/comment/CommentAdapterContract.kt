package comment

import cn.daltefen.shrd.body.CommentBody

/**
 * An adapter that shows its own rows followed by a comment list.
 */
interface CommentAdapterContract {

    /** Number of the adapter's own rows, before the comments. */
    fun getDataCount(): Int

    /** Shows [comments]; [reset] replaces the current ones. */
    fun loadComments(comments: ArrayList<CommentBody>, reset: Boolean)

    /** Inserts one new comment at [sort]. */
    fun updateComment(commentBody: CommentBody, sort: Int)

    /** Adds the next page of comments. */
    fun appendComments(comments: ArrayList<CommentBody>, reset: Boolean)
}
