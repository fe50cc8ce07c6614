/*
 * Binds a CardBody's daily sign as a card with a cover, author, date and a set of vertical text
 * columns. The constructor sets margins for NEWS, a fixed header title and two tap targets, and
 * both targets open the daily detail for the bound item. bindCard fills the views and rebuilds the
 * columns, each produced by toVerticalText.
 */
package cn.daltefen.shrd.ui.holder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.bratetia.android.widget.recyclerview.holder.ViewHolderViewBindingWrapper
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.ItemCard103Binding
import image.ImageLoader
import app.font.NavHelper
import screen.ScreenUtils
import view.ViewUtils

class Card103ViewHolder(from: String, itemView: View) :
    ViewHolderViewBindingWrapper<ItemCard103Binding, CardBody>(itemView) {
    init {
        // Only the NEWS source gets 9dp side margins.
        if (TextUtils.equals(from, "NEWS")) {
            // margin
            ViewUtils.setLeftMargin(itemView, ScreenUtils.dpToPx(9f, itemView.context))
            ViewUtils.setRightMargin(itemView, ScreenUtils.dpToPx(9f, itemView.context))
        }
        binding?.run {
            itemCardModuleHead.container.setOnClickListener(this@Card103ViewHolder::onHeadClick)
            itemCardModuleHead.title.text = "每日分享"
            flContainer.setOnClickListener(this@Card103ViewHolder::onSignClick)
        }
    }

    override fun getBindingClass() = ItemCard103Binding::class.java

    private fun onHeadClick(view: View) {
        item?.let {
            NavHelper.openDailyDetail(it.dailySign)
        }
    }

    private fun onSignClick(view: View) {
        item?.let {
            NavHelper.openDailyDetail(it.dailySign)
        }
    }

    fun bindCard(data: CardBody?, position: Int) {
        super.bind(data, position)
        binding?.run {
            // Without a dailySign nothing is changed, so a recycled holder keeps the previous
            // card's content.
            data?.dailySign?.let {
                ImageLoader.getInstance().load(it.discoverImg, cover)
                name.text = it.userInfo?.sname.orEmpty()
                ImageLoader.getInstance().load(it.userInfo?.pic, profilePhoto)
                yearMonth.text = "${it.dateInfo?.year}/${it.dateInfo?.month}"
                day.text = it.dateInfo?.day
                week.text = it.dateInfo?.week

                // Clearing first keeps recycled holders from stacking columns left over from
                // earlier binds.
                if (coupletContainer.childCount > 0) {
                    coupletContainer.removeAllViews()
                }

                // Adds one TextView per abstract line, in order. Every column after the first gets
                // 4 pixels of left padding, since setPadding takes pixels.
                it.abstractInfo?.forEachIndexed { index, s ->
                    TextView(itemView.context).apply {
                        textSize = 12f
                        setTextColor(Color.parseColor("#ff000000"))
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setPadding((if (index > 0) 4 else 0), 0, 0, 0)
                        text = toVerticalText(s)
                    }.also {
                        coupletContainer.addView(it)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Puts each character on its own line, then drops the final character of the result. With
         * a one-character separator such as Android's newline, that character is the trailing
         * break: "ab" becomes "a\nb\n", which is cut to "a\nb". Null or blank input returns an
         * empty string.
         */
        fun toVerticalText(all: String?): String {
            if (all.isNullOrBlank()) {
                return ""
            } else {
                val results = StringBuilder()

                for (singer in all) {
                    results.append(singer).append(System.lineSeparator())
                }

                return results.substring(0, results.lastIndex)
            }
        }
    }
}
