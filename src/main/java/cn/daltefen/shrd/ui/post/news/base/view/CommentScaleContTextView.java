/*
 * Scaled text view whose font size is fixed; the constructors chain to the three-argument one with
 * null attributes and defStyleAttr 0.
 */
package cn.daltefen.shrd.ui.post.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.shrd.widget.text.FontSizeScaleTextView;

public class CommentScaleContTextView extends FontSizeScaleTextView {

    public CommentScaleContTextView(Context context) {
        this(context, null);
    }

    public CommentScaleContTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentScaleContTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 16 whatever fontSizeIndex holds, so this text never scales.
     */
    @Override
    protected float getRealFontSize (){
        return 16f;
    }
}
