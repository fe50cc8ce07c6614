package cn.daltefen.shrd.ui.base.praise;

import android.content.Context;
import android.util.AttributeSet;

/** The praise button in the bottom bar of an article's detail page. */
public class NewNewsPraiseView extends PostPraiseView {

    public NewNewsPraiseView(Context context) {
        super(context);
    }

    public NewNewsPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
