/*
 * Drives one shared media player for whichever player view currently owns it, holding that view
 * only weakly so it can still be collected. Views call prepare, then start, pause, seek or
 * release, and most commands and queries act only when the passed view is the current one. Player
 * callbacks arrive through playerListener, which forwards each event to the current view and to
 * PlayerEventDispatcher and records statistics. Starting video goes through canAutoPlay, which
 * weighs the AutoPlayPolicy, view flags and network type, and a one-second timer can then flag a
 * lost connection. Audio focus is requested when playback starts, and a delayed check can abandon
 * it after completion, error or release.
 */
package com.bratetia.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bratetia.player.video.PPVideoView;

import log.Logger;

import mediaplayer.MediaPlayerFactory;

import audiofocus.AudioFocusManager;
import audiofocus.AudioFocusManager.AudioFocusListener;

import playback.PlayStatistics;
import playback.PlayerConfig;
import playerevent.PlayerEventListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import util.NetworkUtils;

import viewutils.PlayerViewUtils;

public class MediaPlayerManager implements AudioFocusListener {
/**
 * Volatile so that the double-checked locking in getInstance never hands another thread a partly
 * built manager.
 */
private static volatile MediaPlayerManager instance;

/**
 * Starts as an empty reference rather than null, so viewRef.get() can be called at any time and
 * simply yields null when no view owns the player.
 */
private WeakReference<IPlayerView> viewRef = new WeakReference<>(null);
/**
 * Created once and reused for every view; prepare and attachView retarget it rather than building
 * a new player.
 */
private final IPPMediaPlayer mMediaPlayer;
/**
 * While this is null, startVideo does nothing and canAutoPlay returns false for every media type
 * except 3.
 */
private AutoPlayPolicy s4GWarnListener;
/**
 * Pending one-shot network check from scheduleNetworkCheck; cancelTimer drops it whenever the
 * current view changes or playback is restarted.
 */
private Disposable timerDisposable;
private boolean played = false;

/**
 * Receives complete, error, pause and prepare-end counts, each tagged with whether the current
 * media counts as video.
 */
private PlayStatistics statistics = NetworkUtils.getPlayStatistics();

private MediaPlayerManager() {
    mMediaPlayer = MediaPlayerFactory.create();
}

/**
 * The outer check keeps later calls lock-free, and the inner check inside the lock stops two
 * threads that both saw null from each building a manager.
 */
public static MediaPlayerManager getInstance() {
    if (instance == null) {
        synchronized (MediaPlayerManager.class) {
            if (instance == null) {
                instance = new MediaPlayerManager();
            }
        }
    }
    return instance;
}

/**
 * The focus check runs 100 ms after start() is called.
 */
public void resumeView(IPlayerView view) {
    // Unlike pauseView, this does not check that the view is current; the shared player starts
    // whatever it is bound to.
    scheduleFocusCheck(view);
    mMediaPlayer.start();
}

/**
 * Video resumes only when canAutoPlay allows it, otherwise a preparing or started view is paused
 * so it stays stopped; audio resumes only if it was preparing or started.
 */
public void resumePlayback() {
    IPlayerView view = getCurrentView();
    if (view == null) return;
    if (isVideoType(view)) {
        if (!canAutoPlay(view)) {
            if (isPreparingView(view) || isStartedView(view)) {
                pauseView(view);
            }
        } else {
            pauseView(view);
            view.continuePlay();
        }
    } else {
        if (isPreparingView(view) || isStartedView(view)) {
            pauseView(view);
            view.continuePlay(); // 音频不用判断4G情况
        }
    }
}

/**
 * Only notifies the view; unlike checkNetDisconnect it fires whatever the playback state is.
 */
public void notifyNetDisconnect() {
    IPlayerView view = viewRef.get();
    if (view == null) {
        return;
    }
    // 判断网络是否连接，提示用户查看网络连接
    if (!NetworkUtils.isNetworkConnected(view.getContext())) {
        view.onNetDisconnect();
    }
}

public void pauseView(IPlayerView view) {
    if (isCurrentView(view)) {
        mMediaPlayer.pause();
    }
}

/**
 * The previous view is reset before viewRef is replaced, since afterwards it could no longer be
 * reached; focus is requested only when the caller does not already hold it.
 */
public void prepare(IPlayerView view, boolean focusHeld, boolean loop, int player, int speedPlanClass) {
    if (view == null) {
        return;
    }
    if (viewRef.get() != null) {
        viewRef.get().reset();
        Logger.debug("prepare, reset()");
    }

    if (!focusHeld) {
        AudioFocusManager.getInstance().requestFocus(view.getContext(), this);
    }

    // Replaced before loading starts, so callbacks raised during preparation reach the new view.
    viewRef = new WeakReference<>(view);
    cancelTimer();
    mMediaPlayer.setPlayerListener(playerListener);
    // Only the URL path passes the video-type flag to the player.
    if (!view.useUri()) {
        mMediaPlayer.prepareUrl(view.getContext(), view.getVideoContainer(), view.getUrl(), focusHeld, loop, player, speedPlanClass, isVideoType(view));
    } else {
        mMediaPlayer.prepareUri(view.getContext(), view.getVideoContainer(), view.getUri(), focusHeld, loop, player, speedPlanClass);
    }

    PlayerViewUtils.updateState(view);
}

/**
 * Order matters: postOnComplete reads viewRef, so it runs before the reference is cleared, and the
 * delayed focus check then finds no current view and abandons focus.
 */
public void release2(IPlayerView view) {
    Logger.info("MediaPlayerManager", "release()");
    if (isCurrentView(view)) {
        cancelTimer();
        PlayerEventDispatcher.getInstance().onPlayerRelease();
        postOnComplete();
        scheduleFocusCheck(view);
        viewRef = new WeakReference<>(null);
        mMediaPlayer.release();
    }
}

/**
 * Drops the reference without touching the player or sending events; the player keeps running and
 * later callbacks reach no view.
 */
public void detach(IPlayerView view) {
    if (viewRef.get() == view) {
        cancelTimer();
        viewRef.clear();
    }
}

/**
 * The lambda captures the view itself, so the report still reaches it after viewRef has been
 * cleared, as release2 does straight after calling this.
 */
protected void postOnComplete() {
    IPlayerView view = viewRef.get();
    if (view == null) {
        return;
    }
    if (isCurrentVideo()) {
        view.post(() -> notifyComplete(view));
    }
}

@Override
public void onFocusLoss(boolean transient2) {
    Logger.info("MediaPlayerManager", "onFocusLoss(" + transient2 + ")");
    IPlayerView view = viewRef.get();
    if (view == null) {
        return;
    }
    // Posted so the view handles focus loss on its own thread rather than the one the focus
    // callback arrived on.
    view.post(() -> notifyFocusLoss(view, transient2));
}

protected void postOnPrepare() {
    IPlayerView view = viewRef.get();
    if (view == null) {
        return;
    }
    if (isCurrentVideo()) {
        view.post(() -> notifyPrepare(view));
    }
}

@Override
public void onFocusChangeTransient(boolean isTransient) {
    Logger.info("MediaPlayerManager", "onFocusChangeTransient(" + isTransient + ")");
    IPlayerView view = viewRef.get();
    if (view == null) {
        return;
    }
    view.post(() -> handleFocusChangeTransient(isTransient, view));
}

public void seekToPercent(IPlayerView view, int seekPercent) {
    // Positions are in ten-thousandths of the duration: with duration 200000 and seekPercent 2500
    // the target is 2500 * 200000 / 10000 = 50000.
    if (getDuration(view) > 0) {
        seekTo(view, seekPercent * getDuration(view) / 10000);
    }
}

public void seekTo(IPlayerView view, long pos) {
    // A view that is not current gets duration -1, so any position of -1 or more returns here;
    // attached or bound views are also skipped.
    if (getDuration(view) <= pos || isAttachedView(view) || isBoundView(view)) {
        return;
    }
    // Listeners hear that the player is ready before the seek is issued.
    PlayerEventDispatcher.getInstance().onPlayerReady();
    mMediaPlayer.seekTo(pos);
}

/**
 * Returns 0 while the player has no render view; getSurfaceWidth behaves the same.
 */
public int getSurfaceHeight() {
    View surface = mMediaPlayer.getTextureView();
    if (surface != null) {
        return surface.getHeight();
    }
    return 0;
}

public int getSurfaceWidth() {
    View surface = mMediaPlayer.getTextureView();
    if (surface != null) {
        return surface.getWidth();
    }
    return 0;
}

public void setAutoPlayPolicy(AutoPlayPolicy s4GWarnListener) {
    // The first policy set wins; later calls, including null, are ignored, so it cannot be
    // replaced or cleared.
    if (null == this.s4GWarnListener) {
        this.s4GWarnListener = s4GWarnListener;
    }
}

public void start(IPlayerView view) {
    if (view == null) {
        return;
    }
    Logger.debug("start:   [ 0:LIVE, 1:VIDEO, 2:AUDIO] -> " + view.getMediaType());
    // Media type 2 takes the audio path; every other value, including 3, goes through startVideo.
    if (view.getMediaType() == 2) {
        playAudio(view);
    } else {
        startVideo(view);
    }
}

public void startVideo(IPlayerView view) {
    // Cancelled before the null checks, so an earlier network check is dropped even when nothing
    // is started.
    cancelTimer();
    if (view == null || s4GWarnListener == null) {
        return;
    }
    PlayerViewUtils.updateState(view);
    if (canAutoPlay(view)) {
        // A muted view plays without taking audio focus.
        if (!view.isMute()) {
            AudioFocusManager.getInstance().requestFocus(view.getContext(), this); // 请求播放的同时请求焦点
        }
        mMediaPlayer.start();
        scheduleNetworkCheck(view.getContext());
    }
}

public void attachView(IPlayerView view) {
    cancelTimer();
    // Set before the null check, so passing null clears the current view; the container is
    // attached without preparing a source.
    viewRef = new WeakReference<>(view);
    if (view == null) {
        return;
    }
    mMediaPlayer.attachContainer(view.getVideoContainer());
}

public void resumeAudio(IPlayerView view) {
    if (null == view) {
        return;
    }
    // Unlike startVideo and playAudio, focus is requested even when the view is muted, and the
    // view need not be current.
    AudioFocusManager.getInstance().requestFocus(view.getContext(), this);
    mMediaPlayer.start();
}

public boolean checkFourGWarn(IPlayerView view) {
    // Returns false only for a null view, or when the tip is enabled, the network is mobile and
    // the policy's shouldWarn returns true; every other case returns true.
    if (view == null) return false;
    // 正在使用4G网络的时候，进行Toast提示
    if (view.enableShow4GTip() && NetworkUtils.isMobileNetwork(view.getContext())) {
        if (s4GWarnListener != null && s4GWarnListener.shouldWarn(view)) {
            return false;
        }
        // Once the view has isShow4GWarn set, the data toast is not repeated.
        if (!view.isShow4GWarn) {//避免重复toast
            //非wifi情况下，进行当前网络流量的提示
            view.toast(TextUtils.isEmpty(view.getVideoSize()) ? view.getResources().getString(R.string.mobile_data_tip) : view.getResources().getString(R.string.mobile_data_tip_with_size, view.getVideoSize()));
        }
    }
    return true;
}

/*
 * Auto network check
 */
public boolean canAutoPlay(IPlayerView view) {
    // Type 3 is allowed before the policy is consulted, so it plays even when no policy has been
    // set.
    if (view.getMediaType() == 3) {
        Logger.debug("广告，不区分，直接可播放");
        return true;
    }
    //视频
    if (s4GWarnListener == null || !isVideoType(view)) {
        Logger.debug("没有初始化 s4GWarnToastListener 或 不是视频");
        return false;
    }
    boolean canAutoPlay = s4GWarnListener.isAutoPlayAllowedOnWifi();
    boolean showDialog = view.isShowDialog();
    boolean isVertical = view.isVertical();
    boolean autoPlayClosed = !s4GWarnListener.isAutoPlayAllowed();
    boolean isManual = view.isManual();
    boolean isFullScreen = false;
    if (view instanceof PPVideoView) {
        isFullScreen = ((PPVideoView) view).isFullscreen();
    }
    boolean clicked = (boolean) view.getTag(R.id.tag_dialog_clicked);
    Logger.debug(" [ \n" +
            "      canAutoPlay:" + canAutoPlay + ", \n" +
            "      showDialog:" + showDialog + ", \n" +
            "      isFullScreen:" + isFullScreen + ", \n" +
            "      played:" + played + ", \n" +
            "      isVertical:" + isVertical + ", \n" +
            "      isManual:" + isManual + ", \n" +
            "      autoPlayClosed:" + autoPlayClosed + ", \n" +
            "      clicked:" + clicked + " \n" +
            " ]");

    // When no dialog is needed the answer is always true, after a possible data tip; otherwise the
    // first matching branch decides. For example, with played, canAutoPlay and clicked all false,
    // isManual true and a mobile network, the manual-on-wifi branch fails, the three non-manual
    // branches fail, and the else branch calls shouldWarn and returns false.
    if (showDialog) {
        if (played) {
            Logger.debug("played，在竖屏页面，并且点击过继续播放");
            return true;//在竖屏页面，并且点击过继续播放
        } else if (canAutoPlay) {
            Logger.debug("canAutoPlay，可以自动播放");
            return true;//可以自动播放
        } else if (clicked) {
            Logger.debug("clicked，已经点击过弹窗，可以自动播放");
            return true;//已经点击过弹窗，可以自动播放
        } else if ((isManual && autoPlayClosed) && NetworkUtils.isWifi(view.getContext())) {
            Logger.debug("自动播放被关闭，但点击后属于wifi，可以自动播放");
            return true;//自动播放被关闭，但点击后属于wifi，可以自动播放
        } else if (!isManual && autoPlayClosed && NetworkUtils.isMobileNetwork(view.getContext())) {
            Logger.debug("自动播放被关闭，属于自动进入，尚未点击，且处于GPRS下，不可以自动播放");
            return false;//自动播放被关闭，属于自动进入，尚未点击，且处于GPRS下，不可以自动播放
        } else if (!isManual && isVertical && !played && NetworkUtils.isMobileNetwork(view.getContext())) {
            Logger.debug("自动播放被关闭，属于自动进入，尚未点击，且处于GPRS下，不可以自动播放-竖视频");
            return false;//自动播放被关闭，属于自动进入，尚未点击，且处于GPRS下，不可以自动播放-竖视频
        } else if (!isManual && NetworkUtils.isMobileNetwork(view.getContext())) {
            Logger.debug("自动播放被关闭，属于自动进入，尚未点击，且处于GPRS下，不可以自动播放-未点击");
            return false;//自动播放被关闭，属于自动进入，尚未点击，且处于GPRS下，不可以自动播放-未点击
        } else {
            Logger.debug("不可以自动播放，需要弹窗");
            //不可播放，需要弹窗
            s4GWarnListener.shouldWarn(view);
            return false;
        }
    } else {
        showNetTip(view);
        return true;
    }
}

public Bitmap captureFrame(IPlayerView view) {
    if (isCurrentView(view) && mMediaPlayer.getTextureView() != null) {
        // Returns null for a view that does not own the player, or while no render view exists.
        return mMediaPlayer.getTextureView().getBitmap();
    }
    return null;
}

/**
 * Returns -1 for a view that does not own the player; getCurrentPosition does the same.
 */
public long getDuration(IPlayerView view) {
    if (isCurrentView(view)) return mMediaPlayer.getDuration();
    return -1;
}

public long getCurrentPosition(IPlayerView view) {
    if (isCurrentView(view)) {
        return mMediaPlayer.getCurrentPosition();
    }
    return -1;
}

private boolean isVideoType(IPlayerView view) {
    if (view == null) {
        return false;
    }
    // Types 0, 1 and 3 count as video; 2, and any other value, does not.
    return view.getMediaType() == 1 || view.getMediaType() == 0 || view.getMediaType() == 3;
}

private static void notifyFocusLoss(IPlayerView view, boolean transient2) {
    view.onAudioFocusLoss(transient2);
}

//播放完成
private static void notifyComplete(IPlayerView view) {
    NetworkUtils.reportComplete(view);
}

//开始播放
private static void notifyPrepare(IPlayerView view) {
    NetworkUtils.reportPrepare(view);
}

private void requestAudioFocusIfNeeded(IPlayerView view) {
    // Focus is abandoned when no view is current, or when this view is still current and is
    // normal, complete or bound; otherwise it is kept.
    boolean needRequest = view.isNormal() || isCompleteView(view) || isBoundView(view);
    if ((view == getCurrentView() && needRequest)
            || getCurrentView() == null) {
        AudioFocusManager.getInstance().abandonFocus(view.getContext(), this);
    }
}

private static void handleFocusChangeTransient(boolean isTransient, IPlayerView view) {
    if (isTransient) {
        PlayerViewUtils.onFocusTransient(view);
    } else {
        PlayerViewUtils.onFocusRegained(view);
    }
}

/**
 * The Long is the timer tick and is not used; the view is read from viewRef when the timer fires.
 */
private void checkNetDisconnect(Long l) {
    IPlayerView view = viewRef.get();
    if (view == null) {
        return;
    }
    // 判断网络是否连接，提示用户查看网络连接
    if (!NetworkUtils.isNetworkConnected(view.getContext())) {
        // Only a preparing or started view is told, so a paused or finished one is left
        // undisturbed.
        if (isPreparingView(view) || isStartedView(view)) {
            view.onNetDisconnect();
        }
    }
}

private void scheduleFocusCheck(IPlayerView view) {
    if (view == null) {
        return;
    }
    // The check reads the view's state 100 ms later on the view's queue, not at the time of the
    // call.
    view.postDelayed(() -> requestAudioFocusIfNeeded(view), 100L);
}

// 非wifi情况下的流量提示
private void showNetTip(IPlayerView view) {
    if (view != null && mMediaPlayer != null) {
        boolean isShow = mMediaPlayer.isPausedFor(view);
        PlayState state = view.state;
        boolean isCompleteOrPause = PlayState.COMPLETE == state || PlayState.NORMAL == state || PlayState.PAUSE == state;
        Logger.debug("isPause:" + mMediaPlayer.isPausedFor(view) + ",state:" + state + ",playState:" + isCompleteOrPause);
        // The tip needs the tip enabled, a mobile network, no earlier warning, and either the
        // player paused for this view or a COMPLETE, NORMAL or PAUSE state.
        if (view.enableShow4GTip() && NetworkUtils.isMobileNetwork(view.getContext()) && !view.isShow4GWarn && (isShow || isCompleteOrPause)) {
            //非wifi情况下，进行当前网络流量的提示
            view.toast(TextUtils.isEmpty(view.getVideoSize()) ? view.getResources().getString(R.string.mobile_data_tip) : view.getResources().getString(R.string.mobile_data_tip_with_size, view.getVideoSize()));
        }
    }
}

private void scheduleNetworkCheck(Context context) {
    // A check is scheduled only when the network is already down at start; it fires once after one
    // second on the main thread and replaces any earlier disposable.
    if (!NetworkUtils.isNetworkConnected(context)) {
        timerDisposable = Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkNetDisconnect);
    }
}

private void playAudio(IPlayerView view) {
    // Starts only for the current view and only when checkFourGWarn passes, but the view's state
    // is updated either way.
    if (isCurrentView(view) && checkFourGWarn(view)) {
        if (!view.isMute()) {
            AudioFocusManager.getInstance().requestFocus(view.getContext(), this); // 请求播放的同时请求焦点
        }
        mMediaPlayer.start();
        scheduleNetworkCheck(view.getContext());
    }
    PlayerViewUtils.updateState(view);
}

private void cancelTimer() {
    // Disposing only a live subscription makes repeated calls harmless.
    if (timerDisposable != null && !timerDisposable.isDisposed()) {
        timerDisposable.dispose();
    }
}

public boolean isAttachedView(IPlayerView view) {
    return isCurrentView(view) && mMediaPlayer.isAttached(view);
}

public boolean isCompleteView(IPlayerView view) {
    return isCurrentView(view) && mMediaPlayer.isComplete(view);
}

public boolean isBoundView(IPlayerView view) {
    return isCurrentView(view) && mMediaPlayer.isBound(view);
}

public boolean isNotPlayingView(IPlayerView view) {
    // Inverted compared with the other checks: a view that is not current always counts as not
    // playing.
    return !isCurrentView(view) || mMediaPlayer.isNotPlaying(view);
}

public boolean isCurrentView(IPlayerView view) {
    // Compared by identity; a null view is never current because the reference must hold
    // something.
    return viewRef.get() != null && viewRef.get() == view;
}

public boolean isPausedView(IPlayerView view) {
    return isCurrentView(view) && mMediaPlayer.isPausedFor(view);
}

public boolean isStartedView(IPlayerView view) {
    return isCurrentView(view) && mMediaPlayer.isStarted(view);
}

public boolean isPreparingView(IPlayerView view) {
    return isCurrentView(view) && mMediaPlayer.isPreparedFor(view);
}

public int getPlayerWidth() {
    return mMediaPlayer.getVideoWidth();
}

public int getPlayerHeight() {
    return mMediaPlayer.getVideoHeight();
}

public AutoPlayPolicy getAutoPlayPolicy() {
    return s4GWarnListener;
}

protected boolean isCurrentVideo() {
    return isVideoType(getCurrentView());
}

public void prepareDefault(IPlayerView view, boolean needRequest, boolean looping) {
    // Fixes the player type at 4; prepareWithType then passes speedPlanClass 0.
    prepareWithType(view, needRequest, looping, 4);
}

public void prepareWithType(IPlayerView view, boolean needRequest, boolean looping, int player) {
    prepare(view, needRequest, looping, player, 0);
}

public void setVolume(float volume) {
    mMediaPlayer.setVolume(volume);
}

public IPlayerView getCurrentView() {
    return viewRef.get();
}

public PlayerConfig getPlayerConfig() {

    return null;
}

/**
 * Each callback reads viewRef when the event arrives, so events go to whichever view is current at
 * that moment; with no view only the dispatcher and completion report hear them.
 */
private final PlayerEventListener playerListener = new PlayerEventListener() {
    @Override
    public void onBufferEnd() {
        IPlayerView view = viewRef.get();
        PlayerEventDispatcher.getInstance().onBufferEnd();
        if (view != null) {
            view.onBufferEnd();
        }
    }

    @Override
    public void onBuffering() {
        IPlayerView view = viewRef.get();
        PlayerEventDispatcher.getInstance().onBuffering();
        if (view != null) {
            view.onBuffering();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onBufferingUpdate(percent);
        }
        PlayerEventDispatcher.getInstance().onBufferingUpdate(percent);
    }

    @Override
    public void onComplete() {
        Logger.info("MediaPlayerManager", "onComplete()");
        IPlayerView view = viewRef.get();
        PlayerEventDispatcher.getInstance().onComplete();
        if (view != null) {
            view.onComplete();
            scheduleFocusCheck(view);
            // Statistics are recorded only while a view is current.
            statistics.recordComplete(isCurrentVideo());
        }
        // Called outside the null check, but postOnComplete returns on its own when there is no
        // view.
        postOnComplete();
    }

    @Override
    public void onError() {
        Logger.info("MediaPlayerManager", "onError()");
        IPlayerView view = viewRef.get();
        PlayerEventDispatcher.getInstance().onError();
        if (view != null) {
            view.onError();
            scheduleFocusCheck(view);
            statistics.recordError(isCurrentVideo());
        }
    }

    @Override
    public void onNormal() {
        Logger.info("MediaPlayerManager", "onNormal()");
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onNormal();
        }
        PlayerEventDispatcher.getInstance().onNormal();
    }

    @Override
    public void onPause() {
        Logger.info("MediaPlayerManager", "onPause()");
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onPause();
            statistics.recordPause(isCurrentVideo());
        }
        PlayerEventDispatcher.getInstance().onPause();
    }

    @Override
    public void onPrepare() {
        Logger.info("MediaPlayerManager", "onPrepare()");
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onPrepare();
        }
        // Reports the start of playback on the view's thread, but only for video types.
        postOnPrepare();

        PlayerEventDispatcher.getInstance().onPrepare();
    }

    @Override
    public void onPrepareEnd() {
        Logger.info("MediaPlayerManager", "onPrepareEnd()");
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onPrepareEnd();
            statistics.recordPrepareEnd(isCurrentVideo());
        }
        PlayerEventDispatcher.getInstance().onPrepareEnd();
    }

    @Override
    public void onSeekComplete() {
        PlayerEventDispatcher.getInstance().onSeekComplete();
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onSeekComplete();
        }
    }

    @Override
    public void onStart() {
        Logger.info("MediaPlayerManager", "onStart()");
        IPlayerView view = viewRef.get();
        if (view != null) {
            view.onStart();
        }
        PlayerEventDispatcher.getInstance().onStart();
    }
};
}
