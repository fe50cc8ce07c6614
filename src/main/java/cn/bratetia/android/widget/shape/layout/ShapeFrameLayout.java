/*
 * A FrameLayout of the shape widgets that adds no behaviour; inflation from XML goes through the
 * two-argument constructor, with no default style attribute.
 */
package cn.bratetia.android.widget.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout of the shape widget family. */
public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
