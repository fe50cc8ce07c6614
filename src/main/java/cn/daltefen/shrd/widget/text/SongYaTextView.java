package cn.daltefen.shrd.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the SongYa font: FontUtils gives every SongYaTextView (and subclass) that font
 * instead of the app font.
 */
public class SongYaTextView extends AppCompatTextView {

    public SongYaTextView(Context context) {
        super(context);
    }

    public SongYaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongYaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
