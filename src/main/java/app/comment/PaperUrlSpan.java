package app.comment;

import android.text.TextPaint;
import android.text.style.URLSpan;

import androidx.core.content.ContextCompat;

import cn.daltefen.shrd.App;

/**
 * A link span (URLSpan: a click opens its URL) drawn in the color of a color resource; laid over
 * the text's own URLSpans by TextEllipsizer.applyPaperUrlSpans.
 */
public class PaperUrlSpan extends URLSpan {

    private final int colorRes;

    public PaperUrlSpan(String url, int colorRes) {
        super(url);
        this.colorRes = colorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(App.appContext, colorRes));
    }
}
