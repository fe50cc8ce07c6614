/*
 * A LinearLayout fixed to vertical orientation. The one-argument constructor delegates to the
 * attribute constructor with null attributes.
 */
package cn.daltefen.shrd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical frame of a feed card. */
public class CardExposureVerticalLayout extends LinearLayout {

    public CardExposureVerticalLayout(Context context) {
        this(context, null);
    }

    public CardExposureVerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
