/*
 * A plain AppCompatTextView for a share poster's subtitle and time text. Each constructor passes
 * its arguments straight to the superclass, so the class adds no behaviour of its own.
 */
package cn.daltefen.shrd.sharesdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text of a share poster (subtitle, time).
 */
public class ShareSongTextView extends AppCompatTextView {

    public ShareSongTextView(Context context) {
        super(context);
    }

    public ShareSongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareSongTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
