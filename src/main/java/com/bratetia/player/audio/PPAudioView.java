/*
 * An audio player view that inflates a layout with a play button, title, time labels, loading
 * spinner and seek bar, and reflects the state that the player manager in videoManager reports for
 * this view. The manager calls back through the on* state methods; each one sets the button,
 * spinner and seek bar, then dispatchState passes the state on to the registered PlayListeners.
 * While polling runs, a Timer-driven ProgressTask reads position and duration every 200 ms and
 * posts updateProgress to the UI thread. Input comes from the play button, seek-bar drags and the
 * audio notification's buttons. transferTo hands the playback and the shown progress to another
 * view, then resets this one.
 */
package com.bratetia.player.audio;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.PlayState;
import com.bratetia.player.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import listener.PlayListener;

import util.MessageHandler;
import player.PlayerUtils;

/**
 * 音频播放视图。
 */
public class PPAudioView extends IPlayerView implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, AudioNotificationManager.AudioActionListener {

    /**
     * Holds the view only through a WeakReference, so a scheduled timer does not by itself keep
     * the view from being collected.
     */
    static class ProgressTask extends TimerTask {
        WeakReference viewRef;

        ProgressTask(PPAudioView view) {
            viewRef = new WeakReference(view);
        }

        /**
         * Runs on the UI thread. A -1 from either query counts as no data, and the bar and labels
         * are then left as they are.
         */
        private static void refreshProgress(final PPAudioView playerView) {
            int position = (int) playerView.videoManager.getCurrentPosition(playerView);
            int duration = (int) playerView.videoManager.getDuration(playerView);
            if (position != -1 && duration != -1) {
                playerView.updateProgress(position, duration);
            }
        }

        @Override
        public void run() {
            // run executes on the Timer's own thread, so the widget update is posted to the view's
            // message queue. A cleared reference makes the tick do nothing.
            PPAudioView playerView = (PPAudioView) viewRef.get();
            if (playerView != null) {
                playerView.post(() -> ProgressTask.refreshProgress(playerView));
            }
        }
    }

    /**
     * Assigned directly by transferTo, and compared by subclasses to tell whether two views have
     * the same source.
     */
    public String url;
    protected String title;
    protected FrameLayout videoContainer;
    protected ImageView playButton;
    protected TextView titleView;
    protected TextView currentTimeView;
    protected TextView durationView;
    protected ProgressBar loadingBar;
    protected SeekBar seekBar;

    protected Context context;
    protected Timer progressTimer;
    protected ProgressTask progressTask;
    protected ArrayList<PlayListener> listeners = new ArrayList<>();
    /**
     * Set to -1 by setMediaInfo until the next polled position replaces it.
     */
    protected long progress = -1;
    /**
     * Changed only by setMediaInfo, transferTo and updateProgress; updateProgress changes it only
     * when the duration is above 0.
     */
    protected long duration = 0;

    public PPAudioView(@NonNull Context context) {
        this(context, null);
    }

    public PPAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cached before initViews, which inflates the layout with it.
        this.context = getContext();
        initViews();
    }

    @Override
    public boolean isNormal() {
        return videoManager.isNotPlayingView(this);
    }

    @Override
    public boolean isWindowFocusPause() {
        return false;
    }

    /**
     * A true flag only pauses, so playback can resume later. False goes through reset, which calls
     * release2.
     */
    @Override
    public void onAudioFocusLoss(boolean hasFocus) {
        if (hasFocus) {
            videoManager.pauseView(this);
        } else {
            reset();
        }
    }

    /**
     * Only a view that is started or preparing is paused and shown the message. Idle views ignore
     * the disconnect.
     */
    @Override
    protected void onNetDisconnect() {
        if (videoManager.isStartedView(this) || videoManager.isPreparingView(this)) {
            videoManager.pauseView(this);
            showMessageRes(R.string.b);
        }
    }

    /**
     * Stops polling, calls the manager's release2 for this view, returns the button and spinner to
     * idle and reports RESET. The bar is then zeroed and disabled, so the user cannot drag it
     * until a later state enables it.
     */
    @Override
    public void reset() {
        stopProgressUpdates();
        videoManager.release2(this);
        playButton.setSelected(false);
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        dispatchState(PlayState.RESET);
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
    }

    @Override
    public void start() {
        // Playback is requested only when checkFourGWarn returns true; otherwise nothing starts
        // here.
        if (videoManager.checkFourGWarn(this)) {
            play(false, false);
        }
    }

    @Override
    public void toast(String message) {
        // The handler is a static field that may be null, and without it the message is dropped.
        MessageHandler handler = PlayerUtils.messageHandler;
        if (handler != null) {
            handler.show(message);
        }
    }

    protected void cancelNotification() {
        AudioNotificationManager.getInstance().detachView(this);
    }

    public boolean isFloating() {
        return false;
    }

    /**
     * The task field is nulled because startProgressUpdates treats a null task as the sign that no
     * polling is running.
     */
    protected void stopProgressUpdates() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    protected void initViews() {
        // Inflated against this view so its layout params apply, but not attached, then added as a
        // child explicitly.
        View rootView = LayoutInflater.from(context).inflate(getLayout(), this, false);
        this.addView(rootView);

        videoContainer = rootView.findViewById(R.id.a);
        playButton = rootView.findViewById(R.id.k);
        titleView = rootView.findViewById(R.id.m);
        currentTimeView = rootView.findViewById(R.id.l);
        durationView = rootView.findViewById(R.id.b);
        loadingBar = rootView.findViewById(R.id.c);
        seekBar = rootView.findViewById(R.id.j);

        // The bar works in hundredths of a percent: 10000 is the whole track. updateProgress
        // writes on this scale, and seekToPercent receives values on it.
        seekBar.setMax(10000);
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * The state field is set before any listener runs, so a listener that reads it sees the new
     * state. Listeners are called in list order on the calling thread.
     */
    protected void dispatchState(PlayState state) {
        this.state = state;
        for (PlayListener listener : listeners) {
            switch (state) {
                case NORMAL:
                    listener.onNormal(this);
                    break;
                case START:
                    listener.onStart(this);
                    break;
                case BEFORE:
                    listener.onBefore(this);
                    break;
                case PAUSE:
                    listener.onPause(this);
                    break;
                case RESET:
                    listener.onReset(this);
                    break;
                case ERROR:
                    listener.onError(this);
                    break;
                case PREPARE:
                    listener.onPrepare(this);
                    break;
                case BUFFER:
                    listener.onBuffering(this);
                    break;
                // COMPLETE, and any state not listed above, ends up in onOther.
                default:
                    listener.onOther(this);
            }
        }
    }

    /**
     * Walks every ancestor up to the root, so no enclosing scroll container takes over the touch
     * while the thumb is dragged.
     */
    protected void setParentsDisallowIntercept(View view, boolean disallowIntercept) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }

    /**
     * Bar value is position*10000/duration. For example, position 45000 of duration 180000 gives
     * 2500, a quarter of the bar. A duration of 0 is replaced by 1 as the divisor so the division
     * cannot fail. A duration of 0 or less shows 0 and keeps the stored duration and its label.
     */
    protected void updateProgress(int position, long duration) {
        this.progress = position;
        long durationAmp = duration == 0 ? 1 : duration;
        // progress is a long, so the multiplication by 10000 is done in long arithmetic and a long
        // track cannot overflow int here.
        long percent = progress * 10000 / durationAmp;
        seekBar.setProgress(duration <= 0 ? 0 : (int) percent);
        currentTimeView.setText(PlayerUtils.formatTime(progress));
        if (duration > 0) {
            this.duration = duration;
            durationView.setText(PlayerUtils.formatTime(duration));
        }
    }

    /**
     * The button shows its selected, playing look only if the manager still reports this view as
     * started.
     */
    @Override
    public void onBufferEnd() {
        playButton.setSelected(videoManager.isStartedView(this));
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
    }

    /**
     * Shows 0 against the given duration and sets progress back to -1. If the manager reports this
     * view preparing, onPrepare runs; if it reports it attached, onBuffering runs. When both hold,
     * both run, in that order, so a view given its info mid-playback shows loading.
     */
    public void setMediaInfo(String url, String title, int duration) {
        this.url = url;
        this.title = title;
        this.progress = -1;
        this.duration = duration;
        titleView.setText(title);
        currentTimeView.setText(PlayerUtils.formatTime(0));
        durationView.setText(PlayerUtils.formatTime(duration));
        if (videoManager.isPreparingView(this)) {
            onPrepare();
        }
        if (videoManager.isAttachedView(this)) {
            onBuffering();
        }
    }

    /**
     * BEFORE reaches listeners before prepareDefault is called. With no network only the message
     * is shown, and no state is dispatched.
     */
    public void play(boolean force, boolean forceReload) {
        if (PlayerUtils.isNetworkAvailable(context)) {
            dispatchState(PlayState.BEFORE);
            videoManager.prepareDefault(this, force, false);
        } else {
            showMessageRes(R.string.b);
        }
    }

    /**
     * A non-null task means polling is already running, so the back-to-back calls from onStart and
     * onPause do not stack timers. A cancelled Timer cannot schedule again, so a new one is made,
     * running the task at once and then every 200 ms.
     */
    protected void startProgressUpdates() {
        if (progressTask == null) {
            stopProgressUpdates();
            progressTimer = new Timer();
            progressTask = new ProgressTask(this);
            progressTimer.schedule(progressTask, 0, 200);
        }
    }

    /**
     * The guard asks canTransferTo about this source view, so only the manager's current view can
     * hand off. The state is replayed on the target in the order preparing, started (plus
     * buffering when attached), paused, bound (shown through onError), complete, else idle. reset
     * runs last, after the manager has attached the target.
     */
    public void transferTo(PPAudioView view) {
        if (!canTransferTo(this)) {
            return;
        }

        view.url = this.url;
        view.title = this.title;
        view.progress = progress;
        view.duration = duration;
        view.syncProgressFrom(this);

        videoManager.attachView(view);
        if (videoManager.isPreparingView(view)) {
            view.onPrepare();
        } else if (videoManager.isStartedView(view)) {
            view.onStart();
            if (videoManager.isAttachedView(view)) {
                view.onBuffering();
            }
        } else if (videoManager.isPausedView(view)) {
            view.onPause();
        } else if (videoManager.isBoundView(view)) {
            view.onError();
        } else if (videoManager.isCompleteView(view)) {
            view.onComplete();
        } else {
            view.onNormal();
        }
        reset();
    }

    /**
     * Copies what the source bar and labels show, including the buffered secondary progress, which
     * no field stores.
     */
    protected void syncProgressFrom(PPAudioView view) {
        seekBar.setProgress(view.seekBar.getProgress());
        seekBar.setSecondaryProgress(view.seekBar.getSecondaryProgress());
        currentTimeView.setText(view.currentTimeView.getText());
        durationView.setText(view.durationView.getText());
    }

    /**
     * Falls back to this view's own class when the context yields no Activity; the result is given
     * to the notification.
     */
    protected Class getActivityClass() {
        Activity activity = PlayerUtils.getActivity(context);
        return activity != null ? activity.getClass() : getClass();
    }

    @Override
    public boolean enableShow4GTip() {
        return true;
    }

    /**
     * Acts on the manager's state. Paused resumes, started pauses, and preparing ignores the
     * click. Any other state goes through start and its checkFourGWarn gate.
     */
    @Override
    public void onClick(View v) {
        if (videoManager.isPausedView(this)) {
            continuePlay();
        } else if (videoManager.isStartedView(this)) {
            videoManager.pauseView(this);
        } else if (!videoManager.isPreparingView(this)) {
            start();
        }
    }

    @Override
    public void onPrepareEnd() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The bar's maximum is 10000, so a percentage is scaled by 100.
        seekBar.setSecondaryProgress(percent * 100);
    }

    /**
     * Polling stops during the drag so a tick cannot move the thumb under the finger. Parent
     * interception is blocked only while started or paused.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (isActive() || isPaused()) {
            setParentsDisallowIntercept(seekBar, true);
        }
        stopProgressUpdates();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * The thumb value, 0 to 10000, goes to seekToPercent before polling restarts. If the view was
     * paused, onSeekComplete later resumes playback.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isActive() || isPaused()) {
            setParentsDisallowIntercept(seekBar, false);
        }
        videoManager.seekToPercent(this, seekBar.getProgress());
        startProgressUpdates();
    }

    /**
     * True when the given view is the manager's current view. transferTo passes the source view,
     * not the target.
     */
    public boolean canTransferTo(PPAudioView view) {
        return videoManager.isCurrentView(view);
    }

    public boolean isPaused() {
        return videoManager.isPausedView(this);
    }

    public boolean isPreparing() {
        return videoManager.isPreparingView(this);
    }

    public boolean isActive() {
        return videoManager.isStartedView(this);
    }

    @Override
    public void interruptFocusChanged() {
    }

    /**
     * Idle look: polling stops, the played and buffered bars and the time label go to zero, and
     * seeking is disabled. The duration label is kept, and release2 is not called here.
     */
    @Override
    public void onNormal() {
        stopProgressUpdates();
        playButton.setSelected(false);
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        currentTimeView.setText(PlayerUtils.formatTime(0));
        dispatchState(PlayState.NORMAL);
        seekBar.setEnabled(false);
    }

    /**
     * The spinner replaces the button. The seek bar's enabled state is left as it was.
     */
    @Override
    public void onBuffering() {
        playButton.setSelected(false);
        playButton.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
        dispatchState(PlayState.BUFFER);
    }

    public void showMessageRes(int messageId) {
        toast(getResources().getString(messageId));
    }

    @Override
    public void clickStartBottom() {
        continuePlay();
    }

    @Override
    public void continuePlay() {
        videoManager.start(this);
    }

    /**
     * A seek made while paused also resumes playback.
     */
    @Override
    public void onSeekComplete() {
        if (videoManager.isPausedView(this)) {
            continuePlay();
        }
    }

    public long getDuration() {
        return duration;
    }

    public int getLayout() {
        return R.layout.a;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    public long getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sources are given only as url strings, so no Uri is returned.
     */
    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public String getVideoSize() {
        return "";
    }

    /**
     * Listening to the notification manager only while in a window means detached views get no
     * notification clicks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioNotificationManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioNotificationManager.getInstance().removeListener(this);
    }

    /**
     * Every registered view hears each notification click. Only the one it names reacts, as if its
     * own button had been tapped.
     */
    @Override
    public void onPlayClick(PPAudioView playerView) {
        if (this == playerView) {
            onClick(playButton);
        }
    }

    @Override
    public void onNextClick(PPAudioView playerView) {
    }

    @Override
    public void onCloseClick(PPAudioView playerView) {
        if (this == playerView) {
            reset();
        }
    }

    /**
     * Controls return to idle with both bars and the time at zero. COMPLETE reaches listeners
     * through onOther. Unlike onError, cancelNotification is not called here.
     */
    @Override
    public void onComplete() {
        stopProgressUpdates();
        playButton.setSelected(false);
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        videoManager.release2(this);
        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        currentTimeView.setText(PlayerUtils.formatTime(0));
        dispatchState(PlayState.COMPLETE);
        seekBar.setEnabled(false);
    }

    /**
     * The buffered bar is cleared, but played progress stays on screen. The notification is
     * detached from this view before ERROR is dispatched.
     */
    @Override
    public void onError() {
        stopProgressUpdates();
        playButton.setSelected(false);
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        videoManager.release2(this);
        seekBar.setSecondaryProgress(0);
        System.out.println("onError cancelAudioNotification");
        cancelNotification();
        dispatchState(PlayState.ERROR);
        seekBar.setEnabled(false);
    }

    /**
     * Polling is started here as well as in onStart, so position updates go on while paused, for
     * example after a seek. Seeking stays enabled, and the notification shows its paused form.
     */
    @Override
    public void onPause() {
        startProgressUpdates();
        playButton.setSelected(false);
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        System.out.println("onPause updateAudioNotification true");
        updateNotification(true);
        dispatchState(PlayState.PAUSE);
        seekBar.setEnabled(true);
    }

    /**
     * Seeking stays disabled until onStart or onPause enables it.
     */
    @Override
    public void onPrepare() {
        playButton.setSelected(false);
        playButton.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
        dispatchState(PlayState.PREPARE);
        seekBar.setEnabled(false);
    }

    /**
     * The selected button marks playing, and the notification is shown in its playing form.
     */
    @Override
    public void onStart() {
        startProgressUpdates();
        playButton.setSelected(true);
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        System.out.println("onStart updateAudioNotification false");
        updateNotification(false);
        dispatchState(PlayState.START);
        seekBar.setEnabled(true);
    }

    /**
     * The flag selects the paused or playing form; the activity class comes from getActivityClass.
     */
    protected void updateNotification(boolean paused) {
        AudioNotificationManager.getInstance().showNotification(this, paused, getActivityClass());
    }
}
