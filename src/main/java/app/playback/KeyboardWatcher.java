/*
 * Watches the window layout of each registered activity to tell whether the soft keyboard is
 * shown, keeping one flag shared by all activities. Each activity gets its own global layout
 * listener, stored under the activity instance. On each change of state it queries playback when
 * the keyboard appears and stops playback when it hides. register and unregister must be paired
 * for each activity instance so the map drops the listener and the activity.
 */
package app.playback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.audio.AudioPlaybackManager;
import screen.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

class KeyboardWatcher {
  private boolean keyboardVisible;
  private final Map listeners;

  KeyboardWatcher() {
    super();
    this.keyboardVisible = false;
    this.listeners = new HashMap();
  }

  private View getDecorViewOf(Activity activity) {
    return activity.getWindow().getDecorView();
  }

  // The soft keyboard counts as shown when more than 100dp of the window is covered
  private boolean isKeyboardShown(Activity activity) {
    Rect rect = new Rect();
    View decorViewOf = this.getDecorViewOf(activity);
    decorViewOf.getWindowVisibleDisplayFrame(rect);
    View rootView = decorViewOf.getRootView();
    int height = rootView.getHeight();
    int visibleHeight = rect.height();
    // For example, a 2340px root with a 1400px visible frame leaves 940px covered. At density
    // 2.75, 100dp is 275px, so the keyboard counts as shown.
    int coveredHeight = height - visibleHeight;
    float dp = 100.0F;
    dp = ScreenUtils.dpToPx(dp, activity);
    int px = Math.round(dp);
    return coveredHeight > px;
  }

  private void onLayoutChanged(Activity activity) {
    boolean keyboardShown = this.isKeyboardShown(activity);
    // Only a change of state is acted on, so repeated layouts in the same state do nothing.
    if (keyboardShown == this.keyboardVisible) {
      return;
    }
    this.keyboardVisible = keyboardShown;
    if (keyboardShown) {
      AudioPlaybackManager.getInstance().isPlaying();
    } else {
      AudioPlaybackManager.getInstance().stopPlayback();
    }
  }

  void register(Activity activity) {
    try {
      View decorViewOf = this.getDecorViewOf(activity);
      ViewTreeObserver.OnGlobalLayoutListener listener = () -> this.onLayoutChanged(activity);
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
        // Leaving a screen while the flag says the keyboard is up stops playback, as a hide would.
        // The flag itself is not reset here.
        if (this.keyboardVisible) {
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
