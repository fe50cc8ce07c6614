package com.bratetia.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetia.player.video.PPVideoView;

import java.lang.ref.WeakReference;

/** The cover picture of a player; a tap on it starts the player it is bound to. */
public class PPImageView extends AppCompatImageView {

    private WeakReference<PPVideoView> playerRef = new WeakReference<>(null);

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
}
