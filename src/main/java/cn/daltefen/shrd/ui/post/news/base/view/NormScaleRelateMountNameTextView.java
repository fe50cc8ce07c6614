/*
 * Scaled text view sized at six less than the chosen small font size; the constructors chain to
 * the three-argument one with null attributes.
 */
package cn.daltefen.shrd.ui.post.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontManager;

import cn.daltefen.shrd.widget.text.FontSizeScaleTextView;

public class NormScaleRelateMountNameTextView extends FontSizeScaleTextView {


    public NormScaleRelateMountNameTextView(Context context) {
        this(context, null);
    }

    public NormScaleRelateMountNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormScaleRelateMountNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: a smallFontSizes entry of 20 at fontSizeIndex yields 14, since the offset is a
     * fixed 6.
     */
    @Override
    protected float getRealFontSize() {
        return FontManager.FontSizes.smallFontSizes.get(fontSizeIndex) - 6f;
    }


}
