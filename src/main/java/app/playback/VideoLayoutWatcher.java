/*
 * Listens to global layouts of each registered activity and checks whether the current player is a
 * PPVideoView in full screen. One flag, shared by all activities, holds the last result. When the
 * result flips to false, or when an activity is unregistered while it is true, audio playback is
 * stopped.
 */
package app.playback;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.video.PPVideoView;

import app.audio.AudioPlaybackManager;
import player.PlayerUtils;

import java.util.HashMap;
import java.util.Map;

class VideoLayoutWatcher {
  private final Map listeners;
  private boolean videoKeyboardVisible;

  VideoLayoutWatcher() {
    super();
    this.videoKeyboardVisible = false;
    this.listeners = new HashMap();
  }

  private View getDecorViewOf(Activity activity) {
    return activity.getWindow().getDecorView();
  }

  /**
   * Reports full-screen state. It returns false when there is no player or the player is not a
   * PPVideoView.
   */
  private boolean isVideoPlaying() {
    IPlayerView playerView = PlayerUtils.getCurrentPlayer();
    boolean fullscreen;
    if (playerView instanceof PPVideoView) {
      PPVideoView videoView = (PPVideoView) playerView;
      fullscreen = videoView.isFullscreen();
      return fullscreen;
    } else {
      fullscreen = false;
      return fullscreen;
    }
  }

  private void onLayoutChanged() {
    boolean videoPlaying = this.isVideoPlaying();
    // Runs on every layout pass of any registered activity, so only a change of state is acted on.
    if (videoPlaying == this.videoKeyboardVisible) {
      return;
    }
    this.videoKeyboardVisible = videoPlaying;
    if (videoPlaying) {
      AudioPlaybackManager.getInstance().isPlaying();
    } else {
      AudioPlaybackManager.getInstance().stopPlayback();
    }
  }

  void register(Activity activity) {
    try {
      View decorViewOf = this.getDecorViewOf(activity);
      // Every activity gets its own listener object, stored under that activity so unregister
      // removes exactly that one.
      ViewTreeObserver.OnGlobalLayoutListener listener = () -> this.onLayoutChanged();
      ViewTreeObserver viewTreeObserver = decorViewOf.getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(listener);
      Map listeners = this.listeners;
      // Keyed by activity instance, so each instance of the same class keeps its own listener.
      listeners.put(activity, listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void unregister(Activity activity) {
    try {
      ViewTreeObserver.OnGlobalLayoutListener listener =
          (ViewTreeObserver.OnGlobalLayoutListener) this.listeners.get(activity);
      if (listener != null) {
        // Leaving a screen while full screen was last seen stops audio. The flag itself stays
        // unchanged.
        if (this.videoKeyboardVisible) {
          AudioPlaybackManager.getInstance().stopPlayback();
        }
        this.getDecorViewOf(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        this.listeners.remove(activity);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
