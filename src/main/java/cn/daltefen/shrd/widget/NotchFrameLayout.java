/*
 * A FrameLayout that runs NotchUtils.checkNotch on itself each time window insets are applied to
 * it, then hands the same insets to the normal FrameLayout handling.
 */
package cn.daltefen.shrd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.NotchUtils;

public class NotchFrameLayout extends FrameLayout {
    public NotchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public NotchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Runs on every insets pass, not once, and the insets are passed on unchanged by this
        // class.
        NotchUtils.checkNotch(this);
        return super.onApplyWindowInsets(insets);
    }
}
