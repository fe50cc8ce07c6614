/*
 * Makes the player on the first showPreview and keeps it as the frame's child, so later previews
 * reuse it. It sets the player up again only when the video differs. A click reaching the frame
 * itself pauses a started player and hides the frame.
 */
package cn.daltefen.shrd.lib.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.lib.video.PaperVideoViewPreview;

/**
 * Plays a picked local video over the page (showPreview, from the tapped view); a tap beside the
 * player pauses it and closes the preview.
 */
public class VideoPreviewView extends FrameLayout {
    /**
     * Null until the first showPreview, which is why close checks it.
     */
    private PaperVideoViewPreview player;

    public VideoPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> close());
    }

    public void showPreview(View source, VideoItem videoItem) {
        if (player == null) {
            player = new PaperVideoViewPreview(getContext());
            // The player spans the full width and its height wraps its content.
            addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setVisibility(View.VISIBLE);
        // setUp runs only for a different video; the same one is just started again.
        if (!player.isSameVideo(videoItem)) {
            player.setUp(videoItem);
        }
        player.start();
    }

    private void close() {
        if (player != null && player.isStarted()) {
            player.pausePlay();
        }
        setVisibility(View.GONE);
    }
}
