package cn.daltefen.shrd.ui.base.praise;

import android.content.Context;
import android.util.AttributeSet;

/** The praise button in the bottom bar of a web content page. */
public class WebContentPraiseView extends PostPraiseView {

    public WebContentPraiseView(Context context) {
        super(context);
    }

    public WebContentPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
