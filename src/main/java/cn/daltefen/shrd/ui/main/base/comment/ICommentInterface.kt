package cn.daltefen.shrd.ui.main.base.comment

import cn.daltefen.shrd.body.CommentBody

/**
 * An adapter that holds a comment list after [headerCount] header rows: it takes a new list,
 * a further page, or one new comment at a position.
 */
interface ICommentInterface {
    val headerCount: Int

    fun setComments(commentDataItems: ArrayList<*>, refresh: Boolean)

    fun appendComments(commentDataItems: ArrayList<*>, refresh: Boolean)

    fun addComment(commentBody: CommentBody, position: Int)
}
