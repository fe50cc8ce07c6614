/*
 * Scaled text view sized at two less than the chosen small font size; the constructors chain to
 * the three-argument one with null attributes.
 */
package cn.daltefen.shrd.ui.post.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontManager;

import cn.daltefen.shrd.widget.text.FontSizeScaleTextView;

public class NormScaleRelateMountTitleTextView extends FontSizeScaleTextView {


    public NormScaleRelateMountTitleTextView(Context context) {
        this(context, null);
    }

    public NormScaleRelateMountTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormScaleRelateMountTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: a smallFontSizes entry of 20 yields 18, which is four more than the mount name view
     * gives at the same index.
     */
    @Override
    protected float getRealFontSize() {
        return FontManager.FontSizes.smallFontSizes.get(fontSizeIndex) - 2f;
    }


}
