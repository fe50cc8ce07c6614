package cn.bratetia.android.widget.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds the background shape of a Shape* view: its fill (one colour, or several as a left-to-right
 * gradient) and corner radius; {@link #intoBackground()} sets it on the view.
 */
public class ShapeDrawableBuilder {

    private final View view;
    private int[] solidColors = {0};
    private float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColors = new int[]{color};
        return this;
    }

    public ShapeDrawableBuilder setSolidColors(int... colors) {
        solidColors = colors;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (solidColors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(solidColors);
        } else {
            drawable.setColor(solidColors[0]);
        }
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
