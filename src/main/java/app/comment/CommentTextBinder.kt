/*
 * Builds the clickable text of a comment on a detail page. The author name, an optional replied-to
 * name and the comment body each get their own click span inside one SpannableString.
 * showDetailPageQuoteComment sets the full text, then a pre-draw hook runs applyClamp. Once the
 * TextView reports more than five lines, applyClamp swaps in a shortened copy ending in an
 * ellipsis and rebuilds the spans at offsets worked out from the name lengths. The expand view
 * puts the original full SpannableString back and lifts the line limit, and every span skips taps
 * that ClickUtils.isFastClick flags.
 */
package app.comment

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.font.NavHelper
import app.log.AppLogger
import app.text.SpanLinkMovementMethod
import click.ClickUtils
import listener.PreDrawListener
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.UserBody

/**
 * 评论文本绑定。
 *
 * 为作者名、被回复人名和评论内容添加点击事件，
 * 文本超过五行时截断并显示展开按钮。
 * */
object CommentTextBinder {

    /**
     * Callers pass the TextView and expand view of one comment row. A null replyClick still places
     * the body span, but its taps then do nothing.
     */
    fun showDetailPageQuoteComment(
        context: Context,
        tvCommentContent: TextView,
        tvExpand: View,
        bean: CommentBody,
        replyClick: View.OnClickListener?
    ) {
        AppLogger.debugTagFlag("showDetailPageQuoteComment", bean)

        val mainName = bean.userInfo?.sname ?: ""
        // A null or empty quoted name both become "", and an empty quoteName selects the
        // single-name layout below.
        val quoteName =
            if (bean.quoteUserInfo?.sname.isNullOrEmpty()) "" else bean.quoteUserInfo?.sname ?: ""
        val showQuoteContent = !quoteName.isEmpty()

        val comment = bean.content ?: ""
        val commentLength = bean.content?.length ?: 0
        // The resource prefix holds the names and the comment is appended after it, so the span
        // offsets below depend on how many characters the q2 and o2 formats put around the names.
        val allText = if (showQuoteContent) {
            context.resources.getString(R.string.q2, mainName, quoteName) + comment
        } else {
            context.resources.getString(R.string.o2, mainName) + comment
        }
        val spannableStringAll = SpannableString(allText)
        // The limit is six, not five, because a sixth laid-out line is how applyClamp tells that
        // the text exceeds five lines.
        tvCommentContent.maxLines = 6
        val mainNameLen = mainName.length
        val totalStart = if (showQuoteContent) { // 有被回复人
            // 为主评论作者名添加点击事件
            spannableStringAll.setSpan(
                UserClickSpan(bean.userInfo),
                0,
                mainNameLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 为回复的作者名添加点击事件
            val quoteNameStart = mainNameLen + 2
            // These offsets assume q2 puts exactly two characters between the names. For example,
            // "Ann" and "Bo" give 0..3 for the first name and 5..7 for the second.
            val quoteNameEnd = quoteNameStart + quoteName.length
            spannableStringAll.setSpan(
                UserClickSpan(bean.quoteUserInfo),
                quoteNameStart,
                quoteNameEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 为评论内容部分添加点击事件
            val contentStart = quoteNameEnd
            // The body span starts right where the quoted name ends and covers commentLength
            // characters, so with the example above and a 10-character comment it covers 7..17.
            val contentEnd = contentStart + commentLength
            spannableStringAll.setSpan(
                ListenerClickSpan(replyClick),
                contentStart,
                contentEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

        } else { // 没有被回复人
            // 为主评论作者名添加点击事件
            spannableStringAll.setSpan(
                UserClickSpan(bean.userInfo),
                0,
                mainNameLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 为评论内容部分添加点击事件
            val contentStart = mainNameLen + 1
            // Assumes the o2 prefix adds one character after the name. For example, name "Ann"
            // with a 10-character comment gives name 0..3 and content 4..14.
            val contentEnd = mainNameLen + 1 + commentLength
            spannableStringAll.setSpan(
                /** 为评论内容部分添加点击事件  */
                ListenerClickSpan(replyClick),
                contentStart,
                contentEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The full text is set first so the TextView can lay it out and report a line count to the
        // pre-draw hook.
        tvCommentContent.text = spannableStringAll

        // The handler captures the untruncated SpannableString, which stays unchanged even after
        // applyClamp replaces the displayed text.
        tvExpand.setOnClickListener {
            expandComment(tvExpand, tvCommentContent, spannableStringAll, it)
        }
        // 监听onPreDraw事件，来计算文字的行数，以便进行截断
        tvCommentContent.viewTreeObserver.addOnPreDrawListener(
            PreDrawListener(tvCommentContent) {
                // Each pre-draw pass re-evaluates the clamp, and the returned flag is handed back
                // to PreDrawListener.
                reclampOnDraw(context, tvCommentContent, tvExpand, bean, spannableStringAll, replyClick)
            }
        )
    }

    /**
     * Runs on pre-draw passes and returns the retry flag from applyClamp.
     */
    private fun reclampOnDraw(
        context: Context,
        tvCommentContent: TextView,
        tvExpand: View,
        bean: CommentBody,
        spannableStringAll: SpannableString,
        replyClick: View.OnClickListener?,
    ): Boolean {
        return applyClamp(context, tvCommentContent, tvExpand, bean, spannableStringAll, replyClick)
    }

    /**
     * Returns true when the text fits in five lines or has no layout yet, hiding the expand view
     * in that case. Otherwise it shows a five-line version with rebuilt spans and returns false.
     */
    private fun applyClamp(
        context: Context,
        tvCommentContent: TextView,
        tvExpand: View,
        bean: CommentBody,
        spannableStringAll: SpannableString,
        replyClick: View.OnClickListener?,
    ): Boolean {
        var needRetry = false
        // lineCount is 0 until the TextView has a layout, so an early pass falls into the else
        // branch and asks for a retry.
        val lineCount = tvCommentContent.lineCount
        tvExpand.visibility = View.VISIBLE
        if (lineCount > 5) {
            // 自己处理截断逻辑，最多显示五行。
            val layout = tvCommentContent.layout
            // 文本布局的宽度
            val layoutWidth = layout.width
            // The view's own paint and layout width are passed to TextEllipsizer.ellipsizeToLines
            // together with the five-line limit.
            val textPaint = tvCommentContent.paint
            val fullText = spannableStringAll.toString()
            val displayedText = TextEllipsizer.ellipsizeToLines(fullText, textPaint, 5, layoutWidth)
            // 去掉末尾3个字符，再补上省略号
            val displayedString = displayedText.substring(0, displayedText.length - 3)
            // displayedText must have at least three characters, or substring throws. The single
            // ellipsis character replaces the three dropped ones.
            val strAll = "$displayedString…"
            val stringBuilder = SpannableString(strAll)
            println("strAll = $strAll")
            val userInfo = bean.userInfo
            val quoteUserInfo = bean.quoteUserInfo
            val userInfoLength = userInfo?.sname?.length ?: 0 // 作者名称的长度
            // Mirrors the quoteName rule in showDetailPageQuoteComment: a null user, null name or
            // empty name yields 0 and drops the quoted-name span.
            val quoteNameLength =
                if (quoteUserInfo != null && !quoteUserInfo.sname.isNullOrEmpty()) quoteUserInfo.sname?.length
                    ?: 0 else 0
            val showQuoteName = quoteNameLength > 0
            // Colors are resolved once from the passed context and captured by the inline spans.
            // The span classes below instead look them up on every draw through App.appContext.
            val nameColor = ContextCompat.getColor(context, R.color.v)
            val contentColor = ContextCompat.getColor(context, R.color.p)

            // 为主评论作者名添加点击事件
            val end = userInfoLength
            // With "Ann" and "Bo", end is 3 and quoteNameEnd is 3 + 2 + 2 = 7, so the spans cover
            // 0..3, 5..7 and 8 to the end. Every offset must lie inside strAll, so the names must
            // survive truncation or setSpan throws.
            val quoteNameEnd = end + 2 + quoteNameLength // 加上两名字之间的2个字符
            stringBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (ClickUtils.isFastClick(widget.id)) {
                            return
                        }
                        NavHelper.openPersonalHomeByUser(userInfo)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = nameColor
                        ds.isUnderlineText = false
                        ds.clearShadowLayer()
                    }
                },
                0,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 若有回复人
            if (showQuoteName) {
                // 为回复的作者名添加点击事件
                stringBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (ClickUtils.isFastClick(widget.id)) {
                                return
                            }
                            NavHelper.openPersonalHomeByUser(quoteUserInfo)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = nameColor
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }
                    },
                    end + 2,
                    quoteNameEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 给评论内容部分添加点击事件
                stringBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (ClickUtils.isFastClick(widget.id)) {
                                return
                            }
                            // A null replyClick makes the tap a no-op after the fast-click check.
                            replyClick?.onClick(widget)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = contentColor
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }
                    },
                    quoteNameEnd + 1,
                    strAll.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                // 给评论内容部分添加点击事件
                stringBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (ClickUtils.isFastClick(widget.id)) {
                                return
                            }
                            replyClick?.onClick(widget)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = contentColor
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }
                    },
                    end + 1,
                    strAll.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // The content spans reach strAll.length, so tapping the ellipsis also triggers
            // replyClick. Only the view's text is replaced, and spannableStringAll stays intact
            // for expandComment.
            tvCommentContent.text = stringBuilder
        } else {
            // INVISIBLE rather than GONE keeps the expand view's space in the layout.
            tvExpand.visibility = View.INVISIBLE
            needRetry = true
        }
        // This is set on both branches so taps on the ClickableSpans are dispatched to their
        // onClick.
        tvCommentContent.movementMethod = SpanLinkMovementMethod.getInstance()
        return needRetry
    }

    /**
     * Body span used on the full text. It ignores taps that ClickUtils.isFastClick flags for the
     * widget id, then forwards to replyClick if one is present.
     */
    class ListenerClickSpan(private val replyClick: View.OnClickListener?) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (ClickUtils.isFastClick(widget.id)) {
                return
            }
            replyClick?.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The color is looked up through the application context on each draw, and the
            // underline and shadow from the default link style are removed.
            ds.color = ContextCompat.getColor(App.appContext, R.color.p)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Name span for the full text. It passes its UserBody to NavHelper.openPersonalHomeByUser
     * as-is, even when it is null.
     */
    class UserClickSpan(private val userInfo: UserBody?) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (ClickUtils.isFastClick(widget.id)) {
                return
            }
            NavHelper.openPersonalHomeByUser(userInfo)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(App.appContext, R.color.v)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * 展开全部评论内容，并隐藏展开按钮。
     * */
    private fun expandComment(
        tvExpand: View,
        tvCommentContent: TextView,
        spannableStringAll: SpannableString,
        v: View,
    ) {
        // Restoring spannableStringAll brings back the original full-text spans, and Int.MAX_VALUE
        // removes the six-line cap set in showDetailPageQuoteComment.
        tvExpand.visibility = View.INVISIBLE
        tvCommentContent.text = spannableStringAll
        tvCommentContent.maxLines = Int.MAX_VALUE
        tvCommentContent.refreshDrawableState()
    }
}
