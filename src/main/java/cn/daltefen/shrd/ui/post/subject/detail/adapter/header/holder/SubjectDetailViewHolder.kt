/*
 * Shows a subject's header: its cover image, title and summary, plus a button that expands and
 * collapses the summary. The views are looked up once in `bindViews`, which runs from `init`.
 * `bindBody` stores the body, fills the views and resets the holder to the collapsed state. When
 * the summary is not empty, it also adds a pre-draw listener, because the line count is known only
 * after layout. That listener compares the laid-out line count with `collapsedLineCount`, limits
 * the summary to 4 lines when it is longer and shows the expand button. `toggleSummary` uses the
 * button's `isSelected` flag as the expanded state.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter.header.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NewsDetailBody
import listener.PreDrawListener
import click.ClickUtils
import image.ImageLoader

class SubjectDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * A companion `var`, so its value is shared by every instance of this holder.
         */
        private var collapsedLineCount = 4

        /**
         * 调整摘要最大行数，决定展开按钮的可见性
         * @param body 专题详情数据
         */
        private fun SubjectDetailViewHolder.adjustSummaryLayout(body: NewsDetailBody): Boolean {
            // A summary of 3 lines against a limit of 4 keeps its full height and hides the
            // button; one of 6 lines is cut to 4 and shows the button.
            val isLineCountSmaller = summaryView.lineCount < collapsedLineCount

            if (!isLineCountSmaller && !body.summary.isNullOrEmpty()) {
                summaryView.maxLines = 4
            }

            val isExpandButtonVisible =
                !isLineCountSmaller && (!body.summary.isNullOrEmpty())
            expandButton.visibility = if (isExpandButtonVisible) View.VISIBLE else View.GONE
            return true
        }

        /**
         * 展开摘要点击
         */
        private fun SubjectDetailViewHolder.onExpandClick(view: View){
            toggleSummary(view)
        }
    }

    private lateinit var titleView: TextView
    private lateinit var coverImage: ImageView
    private lateinit var summaryView: TextView
    private lateinit var expandButton: View
    private lateinit var divider: View
    private lateinit var bottomDivider: View

    /**
     * Kept so `toggleSummary` can set the summary again; it stays null until `bindBody` runs.
     */
    private var body: NewsDetailBody? = null
    init {
        // Must run before `bindBody` or `toggleSummary`, because they use the lateinit views.
        bindViews(itemView)
    }

    /**
     * 绑定专题详情数据
     * @param body 专题详情数据
     */
    fun bindBody(body: NewsDetailBody) {
        this.body = body

        // 使用 homeCube16_9 配置加载封面图片
        val options = ImageLoader.homeCube16_9()
        ImageLoader.getInstance().displayImage(body.coverPic, coverImage, options)

        val isEmpty = TextUtils.isEmpty(body.summary)
        titleView.text = body.name // 更新标题
        titleView.visibility = if (body.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        summaryView.visibility = if (isEmpty) View.GONE else View.VISIBLE

        summaryView.text = body.summary

        // An empty summary gets no listener, so the button keeps whatever visibility it had
        // before.
        if (!isEmpty) {
            val preDrawListener = PreDrawListener(summaryView) { adjustSummaryLayout(body) }
            summaryView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }

        // Starts collapsed on every bind: unselected, arrow not rotated and text not selectable.
        expandButton.isSelected = false
        expandButton.rotation = 0f
        summaryView.setTextIsSelectable(false)

        // 更新分隔线可见性
        divider.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Both dividers follow the summary: they are hidden when it is empty.
        bottomDivider.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    fun bindViews(bindSource: View) {
        // A missing id throws here, while the holder is being built.
        titleView = bindSource.findViewById(R.id.d3)!!
        coverImage = bindSource.findViewById(R.id.bg)!!
        expandButton = bindSource.findViewById(R.id.eb)!!
        summaryView = bindSource.findViewById(R.id.Xf)!!
        divider = bindSource.findViewById(R.id.uh)!!
        bottomDivider = bindSource.findViewById(R.id.K0)!!

        // Clicks go through the companion's `onExpandClick` to `toggleSummary`.
        expandButton.setOnClickListener { v -> onExpandClick(v) }
    }

    /**
     * 切换展开和收起文本内容
     * 通过点击事件触发，更新按钮图标和文本内容
     *
     * @param view 点击的按钮视图
     */
    fun toggleSummary(view: View) {
        // 防止重复点击
        if (ClickUtils.isFastClick(view.id)) return

        // Clicks before `bindBody` change nothing.
        body?.let { body ->
            if (!expandButton.isSelected) {
                // Expanding removes the line limit, makes the text selectable and turns the arrow
                // 180 degrees; collapsing reverses all three and restores `collapsedLineCount`.
                expandButton.isSelected = true
                expandButton.rotation = 180f
                summaryView.setTextIsSelectable(true)
                summaryView.maxLines = Integer.MAX_VALUE
                summaryView.text = body.summary
            } else {
                expandButton.isSelected = false
                expandButton.rotation = 0f
                summaryView.setTextIsSelectable(false)
                summaryView.maxLines = collapsedLineCount
                summaryView.text = body.summary
            }
        }
    }
}
