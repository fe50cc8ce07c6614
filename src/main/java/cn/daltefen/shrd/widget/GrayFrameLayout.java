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

import cn.daltefen.shrd.bean.WelcomeInfo;
import storage.AppPrefs;

/**
 * A frame whose content can be drawn in gray (no colour saturation), for the page that the host
 * turns gray when the start data asks for it.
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

    /**
     * Draws this frame and its children in gray while the kept welcome answer asks for it
     * (blackAndWhiteMode 1), else in their own colours; activity is the host page's screen.
     */
    public void enableGray(Activity activity) {
        WelcomeInfo info = AppPrefs.getWelcomeInfo();
        if (info == null || info.getBlackAndWhiteMode() != 1) {
            disableGray(activity);
            return;
        }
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
