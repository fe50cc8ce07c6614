/*
 * A small-player variant that notifies an OnResetListener after each player reset, ignores control
 * taps while playing, and compares videos by URL. resetPlayer runs the base reset first, so the
 * listener sees the state after the reset.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.R;

public class PPVideoViewAuto extends PPVideoViewTiny {

    /**
     * The listener is optional and is called only after the base reset has finished.
     */
    @Override
    public void resetPlayer() {
        super.resetPlayer();
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    /**
     * While started, taps on the controls are dropped, so the controls are not toggled
     * mid-playback.
     */
    @Override
    public void onControlsTap() {
        if (!isStarted()) {
            super.onControlsTap();
        }
    }

    private OnResetListener resetListener;

    public PPVideoViewAuto(@NonNull Context context) {
        super(context);
    }

    public PPVideoViewAuto(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewAuto(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses TextUtils.equals, so two null URLs count as the same video.
     */
    public boolean isSameVideo(PPVideoView other) {
        return TextUtils.equals(getUrl(), other.getUrl());
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_video_view_auto;
    }

    public void setOnResetListener(OnResetListener onResetListener) {
        resetListener = onResetListener;
    }

    public interface OnResetListener {
        void onReset();
    }
}
