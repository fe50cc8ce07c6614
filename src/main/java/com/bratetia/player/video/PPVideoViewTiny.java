package com.bratetia.player.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The player of the small floating window. Its reset and its tap on the controls go through
 * {@link #resetPlayer()} and {@link #onControlsTap()}, which subclasses extend.
 */
public class PPVideoViewTiny extends PPVideoView {

    public PPVideoViewTiny(@NonNull Context context) {
        super(context);
    }

    public PPVideoViewTiny(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewTiny(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void reset() {
        resetPlayer();
    }

    public void resetPlayer() {
        super.reset();
    }

    @Override
    public void onTouchToggle() {
        onControlsTap();
    }

    public void onControlsTap() {
        super.onTouchToggle();
    }
}
