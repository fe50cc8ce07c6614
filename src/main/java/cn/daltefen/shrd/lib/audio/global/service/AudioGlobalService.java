/*
 * Runs a floating audio player as a bound service. On creation it inflates an AudioGlobalView into
 * an overlay window at the bottom-start corner, restores its saved vertical offset, slides it in
 * and registers a headset button receiver. Clients bind through LocalBinder, pass a playlist to
 * setPlaylist, and query or steer playback by content id. Items with a source play directly on the
 * view, while other items are set up on the view and fetched through a VoicePresenter. The service
 * also receives the view's control and voice callbacks, passing state for the current item to an
 * optional VoiceEventListener. currentIndex is the shared cursor into playlist.
 */
package cn.daltefen.shrd.lib.audio.global.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import app.lifecycle.ActivityTracker;
import app.log.AppLogger;
import app.font.NavHelper;
import app.audio.AudioPlaybackManager;
import app.playback.PlayerControl;
import app.playback.VoiceEventListener;
import prefs.PreferenceStore;
import registry.ActivityRegistry;
import screen.ScreenUtils;
import app.rx.RxHelper;
import app.voice.VoiceLoader;
import app.voice.VoicePresenter;
import app.voice.VoiceView;

import cn.bratetia.android.util.NetworkUtil;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.VoiceInfo;
import cn.daltefen.shrd.lib.audio.global.view.AudioGlobalView;
import cn.daltefen.shrd.lib.audio.receiver.HeadsetButtonReceiver;

import com.bratetia.player.audio.AudioNotificationManager;

import java.util.ArrayList;

public class AudioGlobalService extends Service implements VoiceView, PlayerControl {

    private final LocalBinder binder = new LocalBinder();

    /**
     * Owned by the service. setPlaylist clears it and copies the caller's entries in, so later
     * changes to the caller's list do not move this cursor's data.
     */
    private final ArrayList<VoiceInfo> playlist = new ArrayList<>();

    private VoiceLoader playerController;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private AudioGlobalView audioView;
    private VoiceEventListener audioListener;

    /**
     * True from onCreate until onDestroy and reported through viewAdded().
     */
    private boolean added;
    /**
     * Set only when the slide-in animation ends. Until then, setPlaylist delays playback instead
     * of starting at once.
     */
    private boolean slideInDone;

    /**
     * Reset to 0 by setPlaylist and moved only by playNext and playPrevious.
     */
    private int currentIndex = 0;

    private final HeadsetButtonReceiver headsetReceiver = new HeadsetButtonReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public String getCurrentContId() {
        // Returns "" when the index is outside the list, for example with an empty playlist, so
        // comparisons with a real content id fail.
        return playlist.size() > currentIndex ? playlist.get(currentIndex).getContId() : "";
    }

    @Override
    public boolean isRequestActive(String voiceId) {
        // The request id is matched against the string form of the playlist's hashCode. ArrayList
        // hashes its contents, so loading a different list makes earlier request ids stop
        // matching.
        return TextUtils.equals(voiceId, String.valueOf(playlist.hashCode()));
    }

    public boolean isActiveContent(String contId) {
        return audioView.isActive() && TextUtils.equals(contId, getCurrentContId());
    }

    public boolean isPlayingContent(final String contId) {
        return audioView.isActiveOrPreparing() && TextUtils.equals(contId, getCurrentContId());
    }

    public boolean isPausedContent(String contId) {
        return audioView.isPaused() && TextUtils.equals(contId, getCurrentContId());
    }

    public boolean isLoadingContent(String contId) {
        return audioView.isBusy() && TextUtils.equals(contId, getCurrentContId());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the window exists, so viewAdded() is already true while the view is being
        // added and animated.
        added = true;

        playerController = new VoicePresenter(this);
        addAudioWindow();
        headsetReceiver.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Promotes the service to the foreground with the audio notification on every start
        // command. START_NOT_STICKY means the system does not recreate the service after killing
        // it unless it is started again.
        startForeground(2,
                AudioNotificationManager.getInstance().getNotification(getApplicationContext()));
        return START_NOT_STICKY;
    }

    @Override
    public boolean viewAdded() {
        return added;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        headsetReceiver.unregister(this);
        removeAudioWindow();

        // The presenter is released and the notification detached from the view while the
        // slide-out animation that ends in removeView is still running.
        playerController.release();
        added = false;
        AudioNotificationManager.getInstance().detachView(audioView);
        // Release the player shortly after the window view is gone
        RxHelper.delayMillis(100, AudioGlobalService::stopPlayer);
    }

    @Override
    public boolean isPlaying() {
        // Advances only when a later item exists and the cursor is past the first item. With three
        // items at index 1 and a network connection, it moves to index 2 and returns true. At
        // index 0 it returns false even if more items follow.
        if (isPrepared() && currentIndex != 0) {
            if (NetworkUtil.isConnected()) {
                playNext();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        // True when an item exists after the current one. With three items, index 1 gives 3 > 2,
        // so true; index 2 gives false.
        return playlist.size() > currentIndex + 1;
    }

    @Override
    public void setControlsVisible(boolean showTip, boolean byUser) {
        if (!isPrepared()) {
            return;
        }
        // Play the "next" tip once before moving on to the next item
        boolean tipPlaying = TextUtils.equals("asset:///media/next_tip.mp3", audioView.getUrl());
        // A call with showTip set while the tip is not yet playing starts the tip. A later call
        // while the tip plays, or any call without showTip, moves to the next item.
        if (showTip && !tipPlaying) {
            startNextTip();
        } else {
            playNext();
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (audioListener != null && playlist.size() > currentIndex) {
            audioListener.onVoiceLoaded(playlist.get(currentIndex), isVisible);
        }
    }

    @Override
    public void setAutoPlay(boolean playImmediately) {
        // True only returns the view to its normal state. False replays the current item from the
        // list, if one exists.
        if (playImmediately) {
            audioView.showNormalState();
        } else {
            if (playlist.size() > currentIndex) {
                playItem(playlist, playlist.get(currentIndex));
            }
        }
    }

    @Override
    public void showLoadError() {
        audioView.showNormalState();
    }

    @Override
    public void setLooping(boolean looping) {
        if (audioListener != null && playlist.size() > currentIndex) {
            audioListener.onVoicePlayState(playlist.get(currentIndex), looping);
        }
    }

    @Override
    public void seekTo(int position) {
        if (audioListener != null && playlist.size() > currentIndex) {
            audioListener.onVoiceProgress(playlist.get(currentIndex), position);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        if (audioListener != null && playlist.size() > currentIndex) {
            audioListener.updateVoiceState(playlist.get(currentIndex), paused);
        }
    }

    public boolean hasPrevious() {
        // Needs at least two items, a cursor past the first, and a cursor still inside the list.
        // This last check guards against a stale index after a shorter list was loaded.
        return playlist.size() > 1 && currentIndex > 0 && playlist.size() > currentIndex;
    }

    public void playPrevious() {
        if (hasPrevious()) {
            // Pre-decrement moves the cursor before the item is read. The next-button state is
            // then refreshed for the new position.
            playItem(playlist, playlist.get(--currentIndex));
            audioView.setNextState(isPrepared());
        }
    }

    public void pauseAudio() {
        audioView.pauseAudio();
    }

    @Override
    public void pause() {
        // Animates the window's x back to 0. Duration is 300 ms scaled by x over the screen width
        // minus 69 dp. For example, x = 500 with width minus 69 dp = 1000 gives 150 ms. A computed
        // value of 0 or less keeps 300 ms.
        int from = layoutParams.x;
        int to = 0;
        int duration = 300;
        if (from != to) {
            ValueAnimator anim = ValueAnimator.ofInt(from, to);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the animated x into the shared layout params and pushes
                    // them to the window manager. Without updateViewLayout the window would not
                    // move.
                    layoutParams.x = (Integer) anim.getAnimatedValue();
                    windowManager.updateViewLayout(audioView, layoutParams);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Controls collapse only after the slide finishes, or at once when x is
                    // already 0.
                    audioView.updateControls(false);
                }
            });
            float min = (float) from * 1.0f / (float) (ScreenUtils.getScreenWidth(getApplicationContext()) -
                    ScreenUtils.dpToPx(69, getApplicationContext())) * 300;
            if (min > 0) {
                duration = (int) min;
            }
            anim.setDuration(duration).setInterpolator(new DecelerateInterpolator());
            anim.start();
        } else {
            audioView.updateControls(false);
        }
        // y is saved immediately because only x is animated. addAudioWindow reads this key on the
        // next start.
        PreferenceStore.getInstance().putInt("key_audio_position_y", layoutParams.y);
    }

    public void resumeAudio() {
        audioView.triggerPlay();
    }

    public void resumePlayback() {
        audioView.resumeAudio();
    }

    public void restoreAudioView() {
        audioView.expand();
    }

    public void bindActivity(Activity activity) {
        audioView.bindActivity(activity);
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Width and height are used as offsets added to the current window position. The controls
        // show expanded while x stays above 0.
        layoutParams.x += width;
        layoutParams.y += height;
        windowManager.updateViewLayout(audioView, layoutParams);
        audioView.updateControls(layoutParams.x > 0);
    }

    public void setListener(VoiceEventListener listener) {
        audioListener = listener;
    }

    @Override
    public void playVoice(VoiceInfo voiceInfo) {
        if (audioListener != null) {
            audioListener.onVoiceSelected(voiceInfo);
        }
    }

    @Override
    public void playVoice2(VoiceInfo info) {
        audioView.setUp(info);
        audioView.start();
    }


    @Override
    public void stopVoice() {
        if (audioListener != null) {
            audioListener.onVoiceStop();
        }
    }

    public void stopIfCurrent(String contId) {
        if (TextUtils.equals(contId, getCurrentContId())) {
            resetPlayer();
            audioView.clickPlayButton();
        }
    }

    public void resetPlayer() {
        audioView.collapse();
    }

    @Override
    public void setFullScreen(boolean full) {
        // If any activity registered for the current content is already the top activity, nothing
        // happens. Otherwise the item's list object is passed to NavHelper.
        if (full && playlist.size() > currentIndex) {
            VoiceInfo playable = playlist.get(currentIndex);
            ArrayList<Activity> activities =
                    ActivityRegistry.getInstance().getActivitiesByContId(playable.getContId());
            if (activities != null) {
                for (Activity activity : activities) {
                    if (activity == ActivityTracker.getTopActivity()) {
                        return;
                    }
                }
            }
            NavHelper.doNothingWithContObject(playable.getListContObject());
        }
    }

    public boolean isPrepared2() {
        return audioView.isCollapsed();
    }

    public void setPlaylist(ArrayList<VoiceInfo> playlist) {
        if (playlist == null) {
            return;
        }
        // A null list is ignored and the current playlist is kept. Otherwise the cursor restarts
        // at 0 before the copy.
        currentIndex = 0;
        this.playlist.clear();
        this.playlist.addAll(playlist);
        Runnable play = AudioGlobalService.this::playCurrent;
        // Once slide-in has finished, the view is reset and the first item plays at once. Before
        // that, playback is posted 300 ms later, the same length as the slide-in animation.
        if (slideInDone) {
            resetPlayer();
            play.run();
        } else {
            postDelayedRun(play, 300);
        }
        // Uses the caller's list size; it equals the copied list, since that list was just filled
        // from it.
        audioView.setNextState(playlist.size() > 1);
    }

    @Override
    public void release() {

    }

    public boolean hideAudioWindow() {
        AppLogger.debug("hideAudioWindow");
        // Returns true only when this call actually hid the view, so callers can tell whether
        // anything changed.
        if (audioView.getVisibility() != View.INVISIBLE) {
            audioView.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    public void resumeAudioWindow() {
        AppLogger.debug("resumeAudioWindow");
        // Playback is toggled only when the window was not already visible, so repeated calls do
        // not toggle it back.
        if (audioView.getVisibility() != View.VISIBLE) {
            audioView.setVisibility(View.VISIBLE);
            AudioPlaybackManager.getInstance().togglePlayback();
        }
    }

    public void updateAudioProgress(VoiceInfo voiceInfo, int currentMs) {
        // Progress from other content is ignored, so only the item at the cursor moves the view's
        // position.
        if (TextUtils.equals(voiceInfo.getContId(), getCurrentContId())) {
            audioView.seekTo(currentMs);
        }
    }

    public class LocalBinder extends Binder {
        public AudioGlobalService getService() {
            return AudioGlobalService.this;
        }
    }

    private void playNext() {
        AppLogger.debug("playNext");
        // The cursor is pre-incremented with no bounds check. Callers first confirm through
        // isPrepared that a next item exists.
        playItem(playlist, playlist.get(++currentIndex));
        audioView.setNextState(isPrepared());
    }

    private void playCurrent() {
        if (playlist.size() > currentIndex) {
            playItem(playlist, playlist.get(currentIndex));
        }
    }

    private void playItem(final ArrayList<VoiceInfo> playlist, final VoiceInfo playable) {
        // A non-empty source plays straight on the view. Without one, the view is set up and
        // started while the presenter fetches voice data for the item within the whole list.
        if (!TextUtils.isEmpty(playable.getSrc())) {
            playVoice2(playable);
        } else {
            setUpAndPlay(playlist, playable);
        }
    }

    private void setUpAndPlay(ArrayList<VoiceInfo> playlist, VoiceInfo playable) {
        audioView.setUp(playable);
        audioView.startPlayback();
        playThroughController(playlist, playable);
    }

    private void playThroughController(ArrayList<VoiceInfo> playlist, VoiceInfo playable) {
        playerController.fetchVoices(playlist, playable);
    }

    private static void stopPlayer() {
        AudioNotificationManager.getInstance().updateNotification();
    }

    public void postDelayedRun(final Runnable runnable, int delayMillis) {
        // Runs the task through the view's message queue, which keeps it on the UI thread that
        // owns the window.
        audioView.postDelayed(runnable, delayMillis);
    }

    private void removeAudioWindow() {
        AppLogger.debug("removeAudioWindow");
        // Removal waits for the slide-out to end, so the view is not detached mid-animation.
        slideOutWindow(this::removeWindowView);
    }

    private void startNextTip() {
        AppLogger.debug("startNextTip");
        // The tip copies the current item's title and image, so the view keeps showing that item
        // while only the audio source changes.
        VoiceInfo voiceInfo = playlist.get(currentIndex);
        VoiceInfo tips = new VoiceInfo();
        tips.setSrc("asset:///media/next_tip.mp3")
                .setTitle(voiceInfo.getTitle())
                .setImgSrc(voiceInfo.getImgSrc());
        audioView.setUp(tips);
        audioView.start();
    }

    private void removeWindowView() {
        windowManager.removeView(audioView);
    }

    private void addAudioWindow() {
        AppLogger.debug("addAudioWindow");
        // Inflated with no parent because the view is attached straight to the window manager, not
        // to an activity layout.
        audioView = (AudioGlobalView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.audio_global_view, null);
        audioView.setAudioListener(this);
        // The listener removes itself on the first layout pass, when the child width is known. The
        // slide-in therefore runs once and with its real width.
        audioView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                audioView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                slideInWindow();
            }
        });
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O onward. Older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the app windows behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.x = 0;
        // Restores the y saved by pause(), defaulting to 56 dp above the bottom edge. x always
        // starts at 0.
        layoutParams.y = PreferenceStore.getInstance()
                .getInt("key_audio_position_y",
                        ScreenUtils.dpToPx(56, getApplicationContext()));

        windowManager.addView(audioView, layoutParams);
    }

    private void slideInWindow() {
        // Moves the view's second child from one full width off the left edge back to 0. The
        // layout must have at least two children.
        View target = audioView.getChildAt(1);
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                slideInDone = true;
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    private void slideOutWindow(Runnable end) {
        View target = audioView.getChildAt(1);
        // The reverse slide, ending one full width off the left edge. The end action runs in
        // onAnimationEnd, which fires even if the animation is cancelled.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(target, "translationX", 0, -target.getWidth());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

}
