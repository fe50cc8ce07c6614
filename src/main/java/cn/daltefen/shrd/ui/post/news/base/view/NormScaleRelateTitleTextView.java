/*
 * Scaled text view sized exactly at the chosen small font size entry.
 */
package cn.daltefen.shrd.ui.post.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontManager;

import cn.daltefen.shrd.widget.text.FontSizeScaleTextView;

public class NormScaleRelateTitleTextView extends FontSizeScaleTextView {


    public NormScaleRelateTitleTextView(Context context) {
        this(context, null);
    }

    public NormScaleRelateTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormScaleRelateTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the same list as the mount title and mount name views with no offset, so at an equal
     * index it is 2 larger than mount title and 6 larger than mount name.
     */
    @Override
    protected float getRealFontSize(){
        return FontManager.FontSizes.smallFontSizes.get(fontSizeIndex);
    }


}
