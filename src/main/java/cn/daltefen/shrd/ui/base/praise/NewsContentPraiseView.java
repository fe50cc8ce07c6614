package cn.daltefen.shrd.ui.base.praise;

import android.content.Context;
import android.util.AttributeSet;

/** The praise button in the bottom bar of a video content page. */
public class NewsContentPraiseView extends PostPraiseView {

    public NewsContentPraiseView(Context context) {
        super(context);
    }

    public NewsContentPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
