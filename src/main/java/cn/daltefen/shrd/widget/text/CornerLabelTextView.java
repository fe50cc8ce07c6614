/*
 * An AppCompatTextView subclass with the three standard view constructors. Each constructor passes
 * its arguments straight to the superclass and adds no behaviour of its own.
 */
package cn.daltefen.shrd.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The corner label (a short tag) of a related-news card.
 */
public class CornerLabelTextView extends AppCompatTextView {

    public CornerLabelTextView(Context context) {
        super(context);
    }

    public CornerLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
