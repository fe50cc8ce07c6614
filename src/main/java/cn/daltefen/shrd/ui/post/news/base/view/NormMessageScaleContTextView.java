/*
 * Scaled text view sized directly from the tiny font size list; the constructors chain to the
 * three-argument one with null attributes and defStyleAttr 0.
 */
package cn.daltefen.shrd.ui.post.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontManager;

import cn.daltefen.shrd.widget.text.FontSizeScaleTextView;

public class NormMessageScaleContTextView extends FontSizeScaleTextView {

    public NormMessageScaleContTextView(Context context) {
        this(context, null);
    }

    public NormMessageScaleContTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormMessageScaleContTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the tinyFontSizes entry at fontSizeIndex unchanged, with no offset.
     */
    @Override
    protected float getRealFontSize() {
        return FontManager.FontSizes.tinyFontSizes.get(fontSizeIndex);
    }

}
