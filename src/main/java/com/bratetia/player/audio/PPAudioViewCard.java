/*
 * A card version of the audio view that hands its playback to a hidden holder view when it leaves
 * the window, and takes it back when it is attached again. On detach, if the manager is playing
 * this card, the holder with id Z in PlayerUtils.getContentView's root is reused or created at 1x1
 * and receives the playback through transferTo. On attach, a holder that is the manager's current
 * view and has the same url transfers back and is removed.
 */
package com.bratetia.player.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.R;

import player.PlayerUtils;

public class PPAudioViewCard extends PPAudioView {

    public PPAudioViewCard(@NonNull Context context) {
        super(context);
    }

    public PPAudioViewCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPAudioViewCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resetIfPlaying() {
        if (isGlobalPlaying()) {
            onNormal();
        }
    }

    /**
     * The check runs 100 ms after the base reset, through the message queue. If the manager's
     * current view is then any audio view, this card is set to its idle look.
     */
    @Override
    public void reset() {
        super.reset();
        postDelayed(() -> resetIfPlaying(), 100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 看当前所有有没有播放中的View。
        if (videoManager.getCurrentView() instanceof PPAudioView) {
            PPAudioView playerView = ((PPAudioView)videoManager.getCurrentView());
            // Only a view carrying the holder id with the same url is taken over. The transfer
            // runs before the holder is removed from the root.
            if (isSameUrl(playerView) && playerView.getId() == R.id.Z) {
                playerView.transferTo(this);
                PlayerUtils.getContentView(context).removeView(playerView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the card the manager is currently playing hands off, and only to the single holder
        // with id Z.
        if (canTransferTo(this)) {
            ViewGroup root = PlayerUtils.getContentView(context);
            PPAudioView playerView = root.findViewById(R.id.Z);
            if (playerView == null) {
                playerView = new PPAudioView(context);
                playerView.setId(R.id.Z);
                root.addView(playerView, 1, 1);
            }
            transferTo(playerView);
        }
    }

    private boolean isGlobalPlaying() {
        return videoManager.getCurrentView() instanceof PPAudioView;
    }

    private boolean isSameUrl(PPAudioView view) {
        return TextUtils.equals(url, view.url);
    }
}
