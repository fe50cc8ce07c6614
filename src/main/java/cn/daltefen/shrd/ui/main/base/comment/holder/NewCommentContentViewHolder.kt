/*
 * Shows one top-level comment row with its author, content, time and praise control, plus a nested
 * list of its quoted replies driven by NewQuoteCommentAdapter. Click listeners are set once in
 * init and read the bound comment at click time, so one holder serves whichever comment bind last
 * gave it. The item and menu callbacks must be set before bind, because bind copies them into the
 * new reply adapter it creates. addChildComment and removeChildComment edit the bound comment's
 * replies after binding.
 */
package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.View

import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.font.NavHelper

import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.databinding.ItemCommentContentNewBinding

import com.sc.framework.component.popup.PopupMenuView

import app.toast.ToastUtils

import app.util2.AppUtils
import app.util2.CheckUtils

import image.ImageLoader

/**
 * @Des 评论列表 - 文章评论
 */
class NewCommentContentViewHolder(
    private val binding: ItemCommentContentNewBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.userIcon.setOnClickListener(::onUserIconClick)
        binding.userName.setOnClickListener(::onUserNameClick)
        binding.commentCardLayout.setOnClickListener(::onCommentCardClick)
        binding.moreMenuContainer.setOnClickListener(::onMoreMenuClick)
        binding.commentExpandMore.setOnClickListener(::onExpandMoreClick)
    }

    private fun onUserIconClick(view: View) {
        comment?.userInfo?.let { NavHelper.openPersonalHomeByUser(it) }
    }

    private fun onUserNameClick(view: View) {
        comment?.userInfo?.let { NavHelper.openPersonalHomeByUser(it) }
    }

    private fun onCommentCardClick(view: View) {
        comment?.let { onItemClick?.invoke(it) }
    }

    private fun onMoreMenuClick(view: View) {
        showPopupMenu(view)
    }

    private fun onExpandMoreClick(view: View) {
    }

    /**
     * 评论实体类
     */
    private var comment: CommentBody? = null

    /**
     * 当前评论适配器(包含子评论)
     */
    private var quoteAdapter: NewQuoteCommentAdapter? = null

    /**
     * 点击Item回调
     */
    private var onItemClick: ((CommentBody) -> Unit)? = null

    /**
     * 回复评论回调
     */
    private var onMenuAction: ((CommentBody, Boolean) -> Unit)? = null

    /**
     * Runs on every bind that has replies. Nested scrolling is off so the reply list does not
     * scroll on its own inside the outer list, and zero animation durations make later inserts and
     * removals redraw at once.
     */
    private fun initRecyclerView() {
        binding.recyclerView.isFocusableInTouchMode = false
        // 禁止RecyclerView自己处理滚动事件
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        (binding.recyclerView.itemAnimator as? DefaultItemAnimator)?.apply {
            supportsChangeAnimations = false
            addDuration = 0
            moveDuration = 0
            changeDuration = 0
            removeDuration = 0
        }
    }

    /**
     * Actions are picked by item position in the inflated menu resource, so reordering
     * menu_comment_own or menu_comment_other changes what each position does. The popup is
     * anchored to the comment text, not to the clicked button, and closes after any item.
     */
    private fun showPopupMenu(view: View) {
        comment ?: return
        val popupMenu: PopupMenuView
        if (CheckUtils.isCurrentUserBody(comment!!.userInfo)) {
            // 本人发出的评论
            popupMenu = PopupMenuView(
                itemView.context,
                R.menu.menu_comment_own,
                MenuBuilder(itemView.context)
            )
            popupMenu.setOnMenuItemClickListener { _, position ->
                when (position) {
                    // Own comment: 0 raises onMenuAction with false, 1 raises onItemClick, and 2
                    // hands the content to AppUtils.logMessage and shows the copy_success toast.
                    0 -> {
                        comment?.let {
                            onMenuAction?.invoke(it, false)
                        }
                    }

                    1 -> {
                        comment?.let {
                            onItemClick?.invoke(it)
                        }
                    }

                    2 -> {
                        AppUtils.logMessage(comment!!.content)
                        ToastUtils.showToast(R.string.copy_success)
                    }

                    else -> {}
                }
                popupMenu.dismiss()
            }
        } else {
            // 非本人发出的评论
            popupMenu = PopupMenuView(
                itemView.context,
                R.menu.menu_comment_other,
                MenuBuilder(itemView.context)
            )
            popupMenu.setOnMenuItemClickListener { _, position ->
                when (position) {
                    // Other user's comment: 0 raises onItemClick, 1 hands the content to
                    // AppUtils.logMessage with the toast, and 2 opens the report screen with the
                    // comment id as a string.
                    0 -> {
                        comment?.let {
                            onItemClick?.invoke(it)
                        }
                    }

                    1 -> {
                        AppUtils.logMessage(comment!!.content)
                        ToastUtils.showToast(R.string.copy_success)
                    }

                    2 -> {
                        val commentId = comment!!.commentId.toString()
                        NavHelper.openReportReason(commentId)
                    }
                }
                popupMenu.dismiss()
            }
        }
        popupMenu.show(binding.userComment)
    }

    fun setOnItemClick(c: ((CommentBody) -> Unit)?) {
        this.onItemClick = c
    }

    fun setOnMenuAction(d: ((CommentBody, Boolean) -> Unit)?) {
        this.onMenuAction = d
    }

    /**
     * 绑定数据
     */
    fun bind(commentBody: CommentBody) {
        this.comment = commentBody
        ImageLoader.getInstance().displayImage(
            commentBody.userInfo?.pic,
            binding.userIcon,
            ImageLoader.avatarOptions()
        )
        binding.userName.text = commentBody.userInfo?.sname
        binding.userVip.visibility = if (CheckUtils.isCertified(commentBody.userInfo)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.userComment.text = commentBody.content
        binding.commentExpandMore.setVisibility(View.GONE)
        binding.time.text = commentBody.pubTime
        binding.commentPostPraise.setCommentObject(commentBody)
        val children = commentBody.childList
        // 如果存在子评论并且子评论不为空才显示子评论
        if (!children.isNullOrEmpty()) {
            initRecyclerView()
            binding.commentLine.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // The adapter wraps the comment's own childList, not a copy, and starts collapsed on
            // each bind. It takes the callbacks as they are now, so setting them after bind does
            // not reach the replies.
            val quoteCommentAdapter = NewQuoteCommentAdapter(children)
            quoteCommentAdapter.onContentClick = onItemClick
            quoteCommentAdapter.onReplyClick = onMenuAction
            this.quoteAdapter = quoteCommentAdapter
            binding.recyclerView.adapter = quoteCommentAdapter
        } else {
            binding.commentLine.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.recyclerView.adapter = null
            // Clearing quoteAdapter makes addChildComment fall back to a full rebind.
            this.quoteAdapter = null
        }
    }

    /**
     * 要绑定的子评论
     */
    fun addChildComment(commentChild: CommentBody?) {
        // Inserts the reply at index 0 of childList, creating the list when it is null; nothing
        // happens if no comment is bound or the reply is null.
        val body = comment
        if (body == null || commentChild == null) return
        body.apply {
            if (body.childList == null) {
                body.childList = ArrayList()
            }
            body.childList!!.add(0, commentChild)
        }
        // notifyDataSetChanged returns Unit, so the run block executes only when quoteAdapter is
        // null. An example is the first reply to a comment that had none, where rebinding builds
        // the list.
        quoteAdapter?.notifyDataSetChanged() ?: run { bind(comment!!) }
    }

    /**
     * 要删除的子评论
     */
    fun removeChildComment(commentChild: CommentBody?) {
        quoteAdapter?.removeComment(commentChild)
    }


}
