/*
 * An image view that, once bound to a player, forwards its clicks to that player's start button.
 * With auto-measure on, it also sizes its height from the drawable's aspect ratio.
 */
package com.bratetia.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetia.player.video.PPVideoView;

import java.lang.ref.WeakReference;

/** The cover picture of a player; a tap on it starts the player it is bound to. */
public class PPImageView extends AppCompatImageView {

    /**
     * The player is held weakly, so the cover does not keep it alive. A click after the player is
     * gone does nothing.
     */
    private WeakReference<PPVideoView> playerRef = new WeakReference<>(null);
    private boolean autoMeasure;

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindPlayer(PPVideoView player) {
        playerRef = new WeakReference<>(player);
        setOnClickListener(v -> {
            PPVideoView bound = playerRef.get();
            if (bound != null && bound.getStartButton() != null) {
                bound.getStartButton().performClick();
            }
        });
    }

    /** With auto-measure on, the height follows the picture's aspect ratio at the measured width. */
    public void setAutoMeasure(boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Applies only with a drawable of positive intrinsic width; otherwise the size from
        // super.onMeasure stands. For example, a measured width of 1080 with a 1600x900 drawable
        // gives 1080 * 900 / 1600 = 607 in integer division.
        if (autoMeasure && drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
