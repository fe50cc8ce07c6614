package cn.daltefen.shrd.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A frame whose content can be drawn in gray (no colour saturation), for the page that the host
 * turns gray.
 */
public class GrayFrameLayout extends FrameLayout {
    public GrayFrameLayout(@NonNull Context context) {
        super(context);
    }

    public GrayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws this frame and its children in gray; activity is the host page's screen. */
    public void enableGray(Activity activity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        setLayerType(LAYER_TYPE_HARDWARE, paint);
    }

    /** Draws the content in its own colours again. */
    public void disableGray(Activity activity) {
        setLayerType(LAYER_TYPE_NONE, null);
    }
}
