/*
 * Text helpers for TextViews: one cuts a string to a line budget and ends it with an ellipsis, and
 * one lays PaperUrlSpan links over existing URLSpans.
 */
package app.comment;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import app.comment.PaperUrlSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public abstract class TextEllipsizer {

  public static String ellipsizeToLines(
      String text, TextPaint textPaint, int maxLines, int textWidth) {
    StaticLayout staticLayout =
        new StaticLayout(
            text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

    int lineCount = staticLayout.getLineCount();
    if (lineCount <= maxLines) {
      return text;
    }
    int start = staticLayout.getLineStart(maxLines - 1);
    String firstHalf = text.subSequence(0, start).toString();
    String secondHalf =
        TextUtils.ellipsize(
                text.subSequence(start, text.length()), textPaint, textWidth, TextUtils.TruncateAt.END, false, null)
            .toString();

    return firstHalf + secondHalf;
  }

  public static void applyPaperUrlSpans(TextView textView, int color) {
    if (textView.getText() instanceof Spannable) {
      Spanned spanned = (Spannable) textView.getText();
      int textLength = textView.getText().length();
      URLSpan[] urlSpanArr = spanned.getSpans(0, textLength - 1, URLSpan.class);
      // Each link gets a PaperUrlSpan with the same URL and the given color over the same range.
      // The original URLSpan stays attached.
      for (URLSpan urlSpan : urlSpanArr) {
        String urlSpanStr = urlSpan.getURL();
        int urlStart = ((Spannable) textView.getText()).getSpanStart(urlSpan);
        int urlEnd = ((Spannable) textView.getText()).getSpanEnd(urlSpan);
        PaperUrlSpan paperUrlSpan = new PaperUrlSpan(urlSpanStr, color);
        ((Spannable) textView.getText()).setSpan(paperUrlSpan, urlStart, urlEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }
}
