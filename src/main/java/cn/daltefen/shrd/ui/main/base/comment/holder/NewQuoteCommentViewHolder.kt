/*
 * Shows one quoted comment row and routes the user's actions to the reply and delete callbacks
 * given by the owner. bind stores the current CommentBody, and every click handler reads that
 * stored body later. The more button opens a popup menu that differs by whether the comment
 * belongs to the current user, and each menu handler dismisses the popup after acting. Tapping the
 * comment text replies, the same as the reply button.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.comment.CommentTextBinder
import app.font.NavHelper
import app.toast.ToastUtils
import app.util2.AppUtils
import app.util2.CheckUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.databinding.ItemCommentQuoteNewBinding
import com.sc.framework.component.popup.MenuPopupWindow

class NewQuoteCommentViewHolder(
    private val binding: ItemCommentQuoteNewBinding,
    private val onReplayComment: (CommentBody) -> Unit,
    private val onDeleteComment: (CommentBody) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until bind runs; until then the reply button and more menu do nothing.
     */
    private var body: CommentBody? = null
    /**
     * Rebuilt on each showMoreMenu call and kept so the item handlers can dismiss it.
     */
    private var popupMenu: MenuPopupWindow? = null

    init {
        // 更多
        binding.moreMenu.setOnClickListener { showMoreMenu(it) }

        // 回复评论
        binding.replyComment.setOnClickListener {
            body?.also { onReplayComment.invoke(it) }
        }
    }

    fun bind(body: CommentBody) {
        this.body = body
        binding.commentPostPraise.setCommentObject(body)
        // Hidden when pubTime is null or empty; the text is assigned anyway.
        binding.time.isVisible = body.pubTime.isNullOrEmpty().not()
        binding.time.text = body.pubTime
        binding.userComment.isVisible = body.content.isNullOrEmpty().not()
        // The click lambda passed here makes a tap on the text reply to this body.
        CommentTextBinder.showDetailPageQuoteComment(
            itemView.context,
            binding.userComment,
            binding.commentExpandMore,
            body
        ) { onBodyClick(body, it) }
    }

    private fun showMoreMenu(v: View) {
        val body = body ?: return
        // The current user's own comments get menu b with delete; others get menu a with report.
        if (CheckUtils.isCurrentUserBody(body.userInfo)) {
            popupMenu = MenuPopupWindow(
                itemView.context, R.menu.b,
                MenuBuilder(itemView.context)
            )
            popupMenu?.setOnMenuItemClickListener { view, position ->
                onMoreMenuItemClick(view, position)
            }
        } else {
            popupMenu = MenuPopupWindow(
                itemView.context, R.menu.a,
                MenuBuilder(itemView.context)
            )
            popupMenu?.setOnMenuItemClickListener { view, position ->
                onQuoteMenuItemClick(view, position)
            }
        }
        popupMenu?.show(v)
    }

    /**
     * Own-comment menu: 0 deletes, 1 replies, 2 passes the content to AppUtils.logMessage and
     * shows a toast; other positions only dismiss. body!! holds because showMoreMenu returns early
     * when body is null.
     */
    private fun onMoreMenuItemClick(view: View, position: Int) {
        when (position) {
            0 -> {
                onDeleteComment(body!!)
            }

            1 -> {
                onReplayComment(body!!)
            }

            2 -> {
                AppUtils.logMessage(body!!.content)
                ToastUtils.shortToast(R.string.U)
            }
        }
        popupMenu?.dismiss()
    }

    /**
     * Others' menu: 0 replies, 1 logs the content with a toast, 2 opens the report screen with the
     * comment id as a string.
     */
    private fun onQuoteMenuItemClick(view: View, position: Int) {
        when (position) {
            0 -> {
                onReplayComment(body!!)
            }

            1 -> {
                AppUtils.logMessage(body!!.content)
                ToastUtils.shortToast(R.string.U)
            }

            2 -> {
                NavHelper.openReportReason(body!!.commentId.toString())
            }
        }
        popupMenu?.dismiss()
    }

    private fun onBodyClick(body: CommentBody, view: View) {
        onReplayComment(body)
    }
}
