/*
 * Binds the header of an article: title, publish time, source, and an author block with avatar,
 * certification badge, name and intro. bindData stores the body, so the long-press and author-tap
 * listeners, which are set up once in init, act on the item bound most recently.
 */
package cn.daltefen.shrd.ui.post.news.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import click.ClickUtils
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.databinding.ImgtxtNormItemHeaderViewBinding
import app.toast.ToastUtils
import image.ImageLoader
import app.font.NavHelper
import app.util2.AppUtils
import app.util2.CheckUtils

class HeaderViewHolder(
    private val binding: ImgtxtNormItemHeaderViewBinding,
    private val detailsType: Int = 0
) : RecyclerView.ViewHolder(binding.root) {

    private var newsDetail: NewsDetailBody? = null

    init {
        // 长按标题
        binding.articleTitle.setOnLongClickListener {
            copyTitle(it)
            // The long press is consumed whatever copyTitle returns, so no other long-click
            // handling runs.
            true
        }
        // 用户信息
        binding.includedUser.commonOrderLayout.setOnClickListener {
            NavHelper.openPersonalHomeByUser(newsDetail?.userInfo)
        }
    }

    /**
     * Returns false when ClickUtils flags a fast repeat on this view id or when no title is bound;
     * otherwise it passes the title to AppUtils.logMessage and shows the R.string.t3 toast.
     */
    private fun copyTitle(view: View): Boolean {
        if (ClickUtils.isFastClick(view.id)) {
            return false
        }
        val name = newsDetail?.name
        if (name != null) {
            AppUtils.logMessage(name)
            ToastUtils.show(R.string.t3)
            return true
        }
        return false
    }

    fun bindData(newsDetailBody: NewsDetailBody) {
        newsDetail = newsDetailBody
        //用户信息
        bindUser(newsDetailBody)
        //标题
        binding.articleTitle.text = newsDetailBody.name
        //时间
        binding.articleTime.text = newsDetailBody.pubTime
        //来源
        binding.articleAuthor.visibility =
            if (newsDetailBody.source.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // The text is set even when the source is empty; the view was made INVISIBLE above rather
        // than GONE, so it keeps its space.
        binding.articleAuthor.text = newsDetailBody.source
    }

    /**
     * 绑定用户信息
     *
     */
    fun bindUser(newsDetailBody: NewsDetailBody) {
        // With no userInfo nothing here changes, so the author block keeps whatever visibility and
        // content it had before.
        newsDetailBody.userInfo?.let {
            // 作者
            binding.includedUser.commonOrderLayout.visibility = View.VISIBLE
            ImageLoader.getLoader().displayImage(
                it.pic,
                binding.includedUser.commonUserIcon,
                ImageLoader.defaultOptions()
            )
            binding.includedUser.commonUserIconVip.visibility =
                if (CheckUtils.isCertified(it)) View.VISIBLE else View.GONE
            binding.includedUser.commonUserName.text = it.sname
            binding.includedUser.commonUserDesc.text = it.userIntro
            binding.includedUser.participate.userBody = it
        }
    }
}
