/*
 * A text view that owns a ShapeDrawableBuilder bound to itself. Callers fetch the builder, set
 * colours and radius, and call intoBackground to apply the shape; the constructors apply none.
 */
package cn.bratetia.android.widget.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.bratetia.android.widget.shape.builder.ShapeDrawableBuilder;

/** A text view whose background shape is built by its {@link ShapeDrawableBuilder}. */
public class ShapeTextView extends AppCompatTextView {

    /**
     * Set only after the super constructor returns, so it is still null while that constructor
     * runs.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
