package commentlist

import cn.daltefen.shrd.body.CommentBody

/**
 * An adapter that shows a comment list loaded page by page.
 */
interface CommentAdapterContract {

    /** Shows the first page; [noMore] tells that no further page exists. */
    fun setList(list: ArrayList<Any>?, noMore: Boolean)

    /** Inserts one new comment at [index]. */
    fun insertComment(data: CommentBody?, index: Int)

    /** Adds the next page. */
    fun appendComments(list: ArrayList<Any>?, noMore: Boolean)

    /** Number of comments loaded from the server. */
    fun getRemoteCount(): Int
}
