package k4

import cn.daltefen.shrd.body.CommentBody

/**
 * An article adapter whose comment rows follow its own fixed rows.
 */
interface CommentAdapterContract {

    fun loadComments(list: ArrayList<*>, show: Boolean)

    fun insertComment(body: CommentBody, insert: Int)

    fun loadMoreComments(list: ArrayList<*>, show: Boolean)

    /**
     * Number of fixed rows, the position of the first comment row.
     */
    fun contentSize(): Int
}
