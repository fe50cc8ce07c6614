/*
 * Swaps a portrait fullscreen player for a still snapshot while another activity starts, and later
 * puts the player back in place of that snapshot. The player sits in a static weak reference
 * shared by every instance, so a helper made later can restore a player recorded earlier. The
 * snapshot view is stored as a tag on the player, which links the launch step to the restore step.
 * setPortrait must run before launchWithSnapshot, and setVideoView must run before
 * restorePortrait.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.video.PaperVideoViewFullscreenPortrait;

import com.bratetia.player.video.PPVideoViewNext;

import app.toast.BitmapUtils2;

import java.lang.ref.WeakReference;

import player.PlayerUtils;

/**
 * 竖屏全屏视频的转场
 */
public class FullscreenTransition {
    /**
     * Weak, so this reference alone does not keep a detached player alive; get() can return null
     * once it is collected.
     */
    private static WeakReference portraitRef;
    private final Activity activity;
    private PPVideoViewNext videoView;

    private FullscreenTransition(Activity activity) {
        this.activity = activity;
    }

    public static boolean isPortraitAttached() {
        return portraitRef != null && portraitRef.get() != null
                && ViewCompat.isAttachedToWindow((View) portraitRef.get());
    }

    /**
     * Runs after the player has been re-added: it removes the placeholder snapshot and clears the
     * tag, so a second restore returns false until the next launch.
     */
    private static void detachPortrait(PaperVideoViewFullscreenPortrait portrait, View snapshotView) {
        portrait.exitFullscreen(false);
        if (snapshotView.getParent() instanceof ViewGroup) {
            ((ViewGroup) snapshotView.getParent()).removeView(snapshotView);
        }
        portrait.setTag(R.id.Ag, null);
    }

    /**
     * 把竖屏播放器重新加回页面
     */
    public boolean restorePortrait() {
        if (portraitRef == null) return false;

        PaperVideoViewFullscreenPortrait portraitView = (PaperVideoViewFullscreenPortrait) portraitRef.get();
        if (portraitView != null) {
            View snapshotView = (View) portraitView.getTag(R.id.Ag);

            // No stored snapshot means the player was not swapped out by launchWithSnapshot, so
            // there is nothing to put back.
            if (snapshotView == null) {
                return false;
            }

            ViewGroup viewGroup = PlayerUtils.getContentView(videoView.getContext());
            // Index -1 appends the player on top of the content view, and -1 sizes mean
            // MATCH_PARENT, so the player covers the snapshot still lying underneath.
            viewGroup.addView(portraitView, -1,
                    new ViewGroup.LayoutParams(-1, -1));

            portraitView.setTag(com.bratetia.player.R.id.X, videoView);

            // Deferring the snapshot removal to a later message-loop pass gives the re-added
            // player time to lay out before the frozen frame underneath disappears.
            portraitView.post(() -> detachPortrait(portraitView, snapshotView));
            return true;
        }
        return false;
    }

    public void launchWithSnapshot(Intent intent) {
        PaperVideoViewFullscreenPortrait portraitView = portraitRef != null ? (PaperVideoViewFullscreenPortrait) portraitRef.get() : null;
        if (portraitView != null) {
            Context ctx = portraitView.getContext();
            ImageView snapshotView = new ImageView(ctx);
            // The frame is captured after showSnapshot and added at the player's current size
            // before the player is removed, so the screen keeps showing the same picture during
            // the swap.
            portraitView.showSnapshot();
            snapshotView.setImageBitmap(BitmapUtils2.capture(portraitView));
            ViewGroup viewGroup = PlayerUtils.getContentView(ctx);
            viewGroup.addView(snapshotView, -1,
                    new ViewGroup.LayoutParams(portraitView.getWidth(), portraitView.getHeight()));

            viewGroup.removeView(portraitView);
            portraitView.setTag(R.id.Ag, snapshotView);
        }

        activity.startActivity(intent);
        // Zero animation resources turn off the default window transition, leaving the snapshot
        // swap as the only visible change.
        activity.overridePendingTransition(0, 0);
    }

    public static FullscreenTransition from(Activity activity) {
        return new FullscreenTransition(activity);
    }

    public FullscreenTransition setPortrait(PaperVideoViewFullscreenPortrait portrait) {
        portraitRef = new WeakReference(portrait);
        return this;
    }

    public FullscreenTransition setVideoView(PPVideoViewNext videoView) {
        this.videoView = videoView;
        return this;
    }
}
