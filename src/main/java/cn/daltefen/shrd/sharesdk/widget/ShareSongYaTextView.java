/*
 * The title text of a share poster, built on SongYaTextView. Its three constructors only forward
 * to the matching superclass constructors and add nothing else.
 */
package cn.daltefen.shrd.sharesdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.shrd.widget.text.SongYaTextView;

/**
 * The SongYa-font title text of a share poster.
 */
public class ShareSongYaTextView extends SongYaTextView {

    public ShareSongYaTextView(Context context) {
        super(context);
    }

    public ShareSongYaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareSongYaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
