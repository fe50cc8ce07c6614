package com.bratetia.player.view;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * The surface a video is drawn on. It measures itself to the video's aspect ratio within its
 * container: scale type 0 fits the whole video inside, 1 crops it to fill, 2 stretches it to fill.
 */
public class ResizeTextureView extends TextureView {

    public static final int SCALE_FIT = 0;
    public static final int SCALE_CROP = 1;
    public static final int SCALE_FILL = 2;

    private int scaleType = SCALE_FIT;
    private Point videoSize;

    public ResizeTextureView(Context context) {
        super(context);
    }

    /** Centred in its container, filling it before the video size is known. */
    public FrameLayout.LayoutParams buildLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public void setVideoSize(Point videoSize) {
        this.videoSize = videoSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoSize == null || videoSize.x <= 0 || videoSize.y <= 0 || width == 0 || height == 0
                || scaleType == SCALE_FILL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A quarter turn swaps the video's sides on screen.
        boolean turned = Math.round(Math.abs(getRotation())) % 180 == 90;
        float videoRatio = turned ? (float) videoSize.y / videoSize.x : (float) videoSize.x / videoSize.y;
        float viewRatio = (float) width / height;
        boolean widthBound = scaleType == SCALE_CROP ? videoRatio < viewRatio : videoRatio > viewRatio;
        int w = widthBound ? width : Math.round(height * videoRatio);
        int h = widthBound ? Math.round(width / videoRatio) : height;
        if (turned) {
            setMeasuredDimension(h, w);
        } else {
            setMeasuredDimension(w, h);
        }
    }
}
