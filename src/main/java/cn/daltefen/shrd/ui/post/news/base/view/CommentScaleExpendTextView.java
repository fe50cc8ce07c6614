/*
 * Scaled text view sized from the medium font size list at two less than the chosen entry.
 */
package cn.daltefen.shrd.ui.post.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontManager;

import cn.daltefen.shrd.widget.text.FontSizeScaleTextView;

public class CommentScaleExpendTextView extends FontSizeScaleTextView {

    public CommentScaleExpendTextView(Context context) {
        this(context, null);
    }

    public CommentScaleExpendTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentScaleExpendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up fontSizeIndex in mediumFontSizes and subtracts 2, so an entry of 18 gives 16.
     */
    @Override
    protected float getRealFontSize() {
        return FontManager.FontSizes.mediumFontSizes.get(fontSizeIndex) - 2f;
    }

}
