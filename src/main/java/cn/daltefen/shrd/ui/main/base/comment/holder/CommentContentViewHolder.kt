package cn.daltefen.shrd.ui.main.base.comment.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.shrd.databinding.ItemCommentContentNewBinding

import app.util2.CheckUtils

import commentlist.CommentListHelper

import image.ImageLoader

/**
 * @Des 评论列表 - 评论 (Comment2Adapter): one comment of a CommentList, in the layout of the
 * article comments; its replies and the more menu are not shown here.
 */
class CommentContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCommentContentNewBinding.bind(view)

    fun bind(cell: CommentListHelper.Cell) {
        val comment = cell.comment ?: return
        val userInfo = comment.userInfo
        ImageLoader.getInstance().displayImage(userInfo?.pic, binding.userIcon, ImageLoader.avatarOptions())
        binding.userName.text = userInfo?.sname ?: comment.userName
        binding.userVip.visibility =
            if (userInfo != null && !CheckUtils.isUncertified(userInfo)) View.VISIBLE else View.GONE
        binding.moreMenuContainer.visibility = View.GONE
        binding.userComment.text = comment.content
        binding.commentExpandMore.visibility = View.GONE
        binding.time.text = comment.pubTime
        binding.commentPostPraise.setCommentObject(comment)
        binding.recyclerView.visibility = View.GONE
        binding.commentLine.visibility = View.VISIBLE
    }
}
