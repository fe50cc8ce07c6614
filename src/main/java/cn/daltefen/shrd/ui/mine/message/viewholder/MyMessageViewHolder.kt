/*
 * Fills one message row from a MsgBody: avatar, sender name, reply text, time, quoted content and
 * the title of the object replied to. Missing userInfo, quoteInfo or objInfo data leads to a
 * hidden badge or to empty or blank text rather than a failure.
 */
package cn.daltefen.shrd.ui.mine.message.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.MsgBody
import cn.daltefen.shrd.databinding.ItemMyMessageBinding
import image.ImageLoader

class MyMessageViewHolder(private val binding: ItemMyMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(msgBody: MsgBody) {
        ImageLoader.instance().load(
            msgBody.userInfo?.pic,
            binding.personalUserPic,
            ImageLoader.defaultOptions()
        )

        // The VIP badge shows only when userType is 1; a null userInfo hides it.
        binding.personalVip.visibility = if (msgBody.userInfo?.userType == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.replyName.text = msgBody.userInfo?.sname
        binding.tvReply.text = msgBody.content
        binding.tvPushtime.text = msgBody.pubTime
        binding.tvYouReplyContent.text =
            itemView.context.getString(R.string.my_message_reply_content, msgBody.quoteInfo?.content ?: "")

        // With no object name the title format gets a single space; otherwise the name is prefixed
        // by two ideographic spaces (U+3000).
        binding.tvContentTitle.text = if (msgBody.objInfo?.name.isNullOrEmpty()) {
            String.format(
                itemView.context.getString(R.string.my_message_content_title),
                " "
            )

        } else {
            String.format(
                itemView.context.getString(R.string.my_message_content_title),
                "\u3000\u3000" + msgBody.objInfo?.name
            )

        }

        // These two labels show together, only for objectType 2.
        binding.tvReplyType.visibility = if (msgBody.objectType == 2) View.VISIBLE else View.GONE
        binding.tvZai.visibility = if (msgBody.objectType == 2) View.VISIBLE else View.GONE
    }

}
