/*
 * Application lifecycle callback singleton that ties audio playback to the screen on top. Each
 * BaseActivity gets keyboard and video layout watchers, plus any pending audio list, when created,
 * and loses them when destroyed. A static list tracks the resumed activity. Two flags record
 * whether audio was playing when a non-content screen came up or when the app went to the
 * background. The next content screen resumed with either flag set clears both flags and stops
 * playback.
 */
package app.playback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.base.BaseActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;

import app.audio.AudioPlaybackManager;

import java.util.LinkedList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * Holds at most one activity, because onActivityResumed adds only to an empty list and
   * onActivityPaused removes.
   */
  private static final List activities;
  private static final ActivityTracker instance;
  private boolean wasStopped;
  private boolean wasVisible;
  private final KeyboardWatcher layoutWatcher;
  private final VideoLayoutWatcher videoLayoutWatcher;

  static {
    List list = new LinkedList();
    activities = list;
    instance = new ActivityTracker();
  }

  private ActivityTracker() {
    super();
    this.layoutWatcher = new KeyboardWatcher();
    this.videoLayoutWatcher = new VideoLayoutWatcher();
  }

  /**
   * Clears both flags before playback is stopped, so the next content resume does not stop it
   * again.
   */
  public void reset() {
    this.wasVisible = false;
    this.wasStopped = false;
  }

  public static ActivityTracker getInstance() {
    return instance;
  }

  /**
   * The last listed activity, or null when nothing is resumed.
   */
  private Activity getTopActivity() {
    List activities = ActivityTracker.activities;
    return activities.isEmpty() ? null : (Activity) activities.get(activities.size() - 1);
  }

  private boolean isBaseActivity(Activity activity) {
    return activity instanceof BaseActivity;
  }

  private boolean isTopActivity(Activity activity) {
    return activity.equals(this.getTopActivity());
  }

  /**
   * Hands the pending AudioPlaybackManager.audioList to the first BaseActivity created after it
   * was set. Clearing it afterwards keeps later activities from taking it too.
   */
  public void onActivityCreated(Activity activity, Bundle bundle) {
    if (this.isBaseActivity(activity)) {
      KeyboardWatcher layoutWatcher = this.layoutWatcher;
      layoutWatcher.register(activity);
      VideoLayoutWatcher videoLayoutWatcher = this.videoLayoutWatcher;
      videoLayoutWatcher.register(activity);
      if (AudioPlaybackManager.audioList != null) {
        AudioPlaybackManager instance = AudioPlaybackManager.getInstance();
        instance.putActivityList(activity, AudioPlaybackManager.audioList);
        AudioPlaybackManager.audioList = null;
      }
    }
  }

  public void onActivityDestroyed(Activity activity) {
    if (this.isBaseActivity(activity)) {
      KeyboardWatcher layoutWatcher = this.layoutWatcher;
      layoutWatcher.unregister(activity);
      VideoLayoutWatcher videoLayoutWatcher = this.videoLayoutWatcher;
      videoLayoutWatcher.unregister(activity);
      AudioPlaybackManager.getInstance().removeActivityVoice(activity);
    }
  }

  public void onActivityPaused(Activity activity) {
    List activities = ActivityTracker.activities;
    activities.remove(activity);
  }

  public void onActivityResumed(Activity activity) {
    List activities = ActivityTracker.activities;
    // If another activity is still listed because its pause has not arrived yet, this one is not
    // added, isTopActivity below is false, and nothing else happens.
    if (activities.isEmpty()) {
      activities.add(activity);
    }
    if (this.isTopActivity(activity)) {
      AudioPlaybackManager.getInstance().removeActivity(activity);
      // Splash and non-BaseActivity screens only record whether audio is playing. The first true
      // value is kept until reset clears it.
      boolean contentPage = this.isBaseActivity(activity) && !(activity instanceof SplashActivity);
      if (!contentPage) {
        if (!this.wasVisible) {
          this.wasVisible = AudioPlaybackManager.getInstance().isPlaying();
        }
      } else {
        boolean visible = this.wasVisible;
        boolean stopped = this.wasStopped;
        if (visible || stopped) {
          this.reset();
          AudioPlaybackManager.getInstance().stopPlayback();
        }
      }
    }
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  public void onActivityStarted(Activity activity) {
  }

  public void onActivityStopped(Activity activity) {
    // Acts only when the whole app is in the background. Each such stop overwrites the flag, so a
    // later stop with audio idle clears it.
    boolean inBackground = App.isInBackground();
    if (inBackground) {
      this.wasStopped = AudioPlaybackManager.getInstance().isPlaying();
    }
  }
}
