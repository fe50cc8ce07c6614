package cn.daltefen.shrd.ui.base.praise;

import android.content.Context;
import android.util.AttributeSet;

/** The praise button in the bottom bar of an image atlas page. */
public class ImageAtlasPraiseView extends PostPraiseView {

    public ImageAtlasPraiseView(Context context) {
        super(context);
    }

    public ImageAtlasPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
