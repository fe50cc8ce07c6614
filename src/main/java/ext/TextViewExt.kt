/*
 * Recolors the links already in a TextView's text: each URLSpan is replaced on a copy of the text,
 * keeping its range, flags and address, and the copy becomes the text.
 */
package ext

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows the links (URLSpans) of the text in the given color and without underline; the links keep
 * their address.
 */
fun TextView.applyUrlSpans(@ColorRes colorRes: Int) {
    val current = text as? Spanned ?: return
    val spans = current.getSpans(0, current.length, URLSpan::class.java)
    if (spans.isEmpty()) return
    val color = ContextCompat.getColor(context, colorRes)
    // A copy is edited because a Spanned need not be mutable; text without links returned above,
    // so it is left untouched.
    val spannable = SpannableString(current)
    for (span in spans) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, end, flags)
    }
    text = spannable
}
