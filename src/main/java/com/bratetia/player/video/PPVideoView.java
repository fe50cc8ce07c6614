/*
 * A video player view that owns only the on-screen controls and hands every playback operation to
 * the inherited videoManager, whose per-view state checks decide which overlays are shown. State
 * changes arrive through onPrepare, onStart, onPause, onBuffering, onError, onComplete and
 * onNormal; each one clears the overlays with hideOverlays, shows its own subset, then broadcasts
 * a PlayState to the registered PlayListeners. Two Timer tasks are started together when the
 * bottom bar is shown and cancelled when it is hidden: one polls the position every 300 ms onto a
 * seek bar scaled to 10000, the other hides the bar 3 seconds later if playback is started.
 * Fullscreen builds a second instance in the activity content view, moves playback to it with
 * copyStateTo, and stores back-references in view tags so exitFullscreen can hand playback back.
 * Window-focus and audio-focus events pause and resume through a counter and the pausedByFocus
 * flag.
 */
package com.bratetia.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.PlayState;
import com.bratetia.player.R;
import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.view.PPImageView;

import log.Logger;
import listener.PlayListener;
import videoevent.PrepareEndListener;
import util.NetworkUtils;
import util.ToastCallback;
import click.ClickUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器主视图层。
 *
 * <p>这个类负责和 UI 相关的工作：显示/隐藏控件、转圈动画、封面、触摸响应、全屏切换等，
 * 播放控制交给 {@code videoManager} 处理。
 */
public class PPVideoView extends IPlayerView implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Cast to Activity when entering and leaving fullscreen on API 28 and above, so those paths
     * need the view to be built with an Activity context.
     */
    protected Context context;

    // ==================== UI 控件（从 xml 布局中查找） ====================
    public FrameLayout videoContainer;   // 播放器实际渲染画面的容器
    /**
     * Set only when a window-focus loss paused playback and allowFocusResume agreed; the next
     * focus gain resumes or restarts only while this is true, then clears it.
     */
    public boolean pausedByFocus;        // 是否因为窗口焦点丢失才暂停的
    // ==================== 状态标志 ====================
    protected boolean fullscreen;        // 当前是否是全屏状态的播放器
    protected View touchArea;            // 触摸区域，点击它切换控件显示/隐藏
    protected View coverView;            // 封面层
    protected ImageView backButton;      // 返回 / 退出全屏按钮
    protected View bottomPanel;          // 底部控制面板容器
    protected LinearLayout bottomLayout;// 底部进度条布局
    protected FrameLayout errorLayout;   // 错误提示布局
    protected ImageView startButton;     // 播放按钮
    protected ImageView bottomStartButton; // 底部栏的播放按钮
    protected ImageView shrinkButton;    // 全屏/退出全屏按钮
    protected ProgressBar loadingBar;    // 转圈缓冲动画
    protected SeekBar seekBar;           // 进度条
    protected TextView currentTimeText;  // 当前播放时间文本
    protected TextView durationText;     // 总时长文本
    protected PPImageView thumb;         // 封面缩略图
    protected ThumbCallback thumbCallback; // 封面设置回调
    /**
     * Starts as the shared default listener from NetworkUtils; setBottomVisibility calls it only
     * while this view is attached to a window.
     */
    protected BottomVisibilityListener bottomVisibilityListener = NetworkUtils.getDefaultBottomVisibilityListener(); // 底部栏可见性变化回调

    // ==================== 定时任务 ====================
    protected Timer progressTimer;       // 进度轮询定时器（每 300ms 更新一次）
    protected Timer hideTimer;           // 自动隐藏定时器（3 秒后隐藏底部栏）
    /**
     * Non-null exactly while polling is scheduled; startProgressTask uses it as the guard against
     * starting a second timer.
     */
    protected ProgressTask progressTask; // 进度任务
    /**
     * Stays non-null after the task has fired unless something cancels it, and startHideTimer
     * schedules nothing while it is set, so cancelHideTask must clear it first.
     */
    protected HideTask hideTask;         // 隐藏任务
    /**
     * Kept in add order with duplicates allowed; enterFullscreen copies the same listener objects
     * into the fullscreen instance, so both views call them.
     */
    protected ArrayList<PlayListener> playListeners = new ArrayList<>();
    protected ArrayList<PrepareEndListener> prepareEndListeners = new ArrayList<>();
    /**
     * Counts window-focus losses not yet matched by a gain; adjustFocusCounter keeps it at zero or
     * above after a gain and at one or more after a loss, and attaching to a window resets it to
     * zero.
     */
    protected int focusCounter = 0;             // 窗口焦点计数器
    /**
     * Position saved in the manager's units; reset stores it, onPrepareEnd seeks to it once when
     * it is above zero and sets it back to -1, and setUp clears it.
     */
    protected long continueProgress = -1L;      // 恢复播放进度，-1 表示不恢复
    protected float thumbWidth;                  // 播放按钮宽度（默认 50dp）
    protected float thumbHeight;                 // 播放按钮高度（默认同宽度）

    // ==================== 核心数据 ====================
    protected PPVideoObject videoObject;         // 视频对象，包含 uri、url、videoSize 等
    /**
     * Only read through getMediaType and carried over to the fullscreen copy by copyStateTo.
     */
    private int mediaType = 1;                   // 媒体类型
    protected boolean show4GTip = true;          // 是否启用 4G 网络提示
    /**
     * Set by interruptFocusChanged; while true, window-focus losses are ignored entirely, and the
     * next focus gain clears it before the counter is consulted.
     */
    protected boolean focusInterrupted;          // 焦点是否被外部中断

    /**
     * Every shorter constructor chains down to the four-argument one with null attributes, default
     * style 0 and fullscreen false.
     */
    public PPVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Runs 300 ms after onPause; if the view is still paused it stops the position polling that
     * showing the bottom bar restarted, so the bar keeps the paused position. If playback has
     * resumed by then, polling keeps running.
     */
    private void cancelProgressIfPaused() {
        if (isPause()) {
            cancelProgressTask();
        }
    }

    /**
     * 更新焦点计数器。
     *
     * @param focused 焦点是否获得
     * @return {@code true} 表示计数器尚未归零，不处理本次焦点变化
     */
    private boolean adjustFocusCounter(boolean focused) {
        // Example: two losses take the counter to 2; the first gain drops it to 1 and returns true
        // so it is ignored, the second drops it to 0 and returns false so the caller acts. A gain
        // at 0 goes to -1, which is not above 0, so the counter is reset to 0 and the gain is
        // handled.
        if (focused) {
            if (--focusCounter > 0) {
                return true;
            }
            focusCounter = 0;
        } else if (++focusCounter < 1) {
            focusCounter = 1;
        }
        return false;
    }

    /**
     * 根据配置选择要使用的 URL。
     *
     * @param videoObject 视频对象
     * @return 选中的 URL
     */
    protected String pickUrl(PPVideoObject videoObject) {
        String url = null;
        // With HD preferred, the HD URL is used unless empty, else the normal one; otherwise the
        // normal URL wins unless empty, else the HD one. A null video object, or two empty URLs,
        // falls through to an empty string, so callers never get null.
        if (videoObject != null) {
            String hdUrl = videoObject.getHdurl();
            String normalUrl = videoObject.getUrl();
            if (NetworkUtils.isHdPreferred(context)) {
                if (TextUtils.isEmpty(hdUrl)) {
                    url = normalUrl;
                } else {
                    url = hdUrl;
                }
            } else {
                if (TextUtils.isEmpty(normalUrl)) {
                    url = hdUrl;
                } else {
                    url = normalUrl;
                }
            }
        }

        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        return url;
    }

    /**
     * Each state callback calls this first and then turns on only what it needs; the closing
     * setBottomVisibility(false) also cancels both timers.
     */
    protected void hideOverlays() {
        bottomPanel.setVisibility(GONE);
        coverView.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        startButton.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        thumb.setVisibility(GONE);
        setBottomVisibility(false);
    }

    protected void toggleBottomVisibility() {
        // The bar flips only while started or paused; in any other state a tap on the touch area
        // changes nothing.
        if (isStart() || isPause()) {
            setBottomVisibility(bottomLayout.getVisibility() != View.VISIBLE);
        }
    }

    public void hideStartButton() {
        startButton.setVisibility(GONE);
        // The tag marks the button as hidden on purpose, so copyStateTo hides it again after a
        // state callback has made it visible.
        startButton.setTag(R.id.V, true);
    }

    /** The name that the live pages call start() by, as the other players map it. */
    public void hideLoading() {
        start();
    }

    protected void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent only to get layout params, then attached by addView;
        // initView must run after thumbWidth and thumbHeight are read, since it applies them to
        // the start button.
        View view = inflater.inflate(getLayout(), this, false);
        addView(view);
        initView();
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * @return {@code true} 表示全屏时切换为横屏，{@code false} 表示保持竖屏全屏
     */
    public boolean isPlaybackFinished() {
        // Decides which path enterFullscreen takes, and the result is stored on the fullscreen
        // view for exitFullscreen. A 1920 by 1080 player gives true and a 720 by 1280 one gives
        // false, unless allowFullscreenEnterCheck returns false, which forces true.
        return videoManager.getPlayerWidth() >= videoManager.getPlayerHeight()
                || !allowFullscreenEnterCheck();
    }

    public void setThumbCallback(ThumbCallback thumbCallback) {
        // The callback is invoked at once with the thumb view, so it must not be null; copyStateTo
        // checks for null before passing its own.
        this.thumbCallback = thumbCallback;
        thumbCallback.onThumbSet(getThumb());
    }

    /**
     * @param focused 焦点是否获得
     */
    public void handleFocusChange(boolean focused) {
        // Uses the same counter as onWindowFocusChanged but skips the focusInterrupted check.
        if (adjustFocusCounter(focused)) {
            return;
        }
        resumeOrPauseForFocus(focused);
    }

    public void resumeOrPauseForFocus(boolean focused) {
        if (focused) {
            // A gain does nothing unless an earlier loss set pausedByFocus.
            if (pausedByFocus) {
                // 当前绑定的播放器直接恢复，否则重新开始播放
                if (this == videoManager.getCurrentView()) {
                    continuePlay();
                } else {
                    start();
                }
                pausedByFocus = false;
            }
        } else if (isStart() || isPrepare()) {
            if (allowFocusResume()) {
                pausedByFocus = true;
            }
            videoManager.pauseView(this);
        }
    }

    protected void showPreparing() {
        // Called by onPrepare to show the spinner over the cover and thumb, then broadcasts
        // PREPARE.
        Logger.i("PPVideoView", "onPrepare()");
        hideOverlays();
        loadingBar.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        thumb.setVisibility(VISIBLE);
        notifyPlayCallback(PlayState.PREPARE);
    }

    protected void releaseTasks() {
        // Stops both timers before the manager releases this view.
        cancelAllTasks();
        videoManager.release2(this);
    }

    /**
     * 更新进度条和时间显示。
     *
     * @param progress 当前播放位置
     * @param duration 总时长
     */
    public void updateProgress(long progress, long duration) {
        // Progress maps onto the 0 to 10000 seek bar: position 30000 of duration 120000 gives
        // 30000 * 10000 / 120000 = 2500. A zero duration would divide by zero, so total is forced
        // to 1, and any non-positive duration shows 0. The time texts use the raw values.
        long total = duration == 0L ? 1L : duration;
        seekBar.setProgress((duration > 0L ? (int) (progress * 10000L / total) : 0));
        currentTimeText.setText(NetworkUtils.formatTime(progress));
        durationText.setText(NetworkUtils.formatTime(duration));
    }

    public void setUpWithUri(Uri uri, String url) {
        // Wraps the pair in a new PPVideoObject and goes through setUp, which also clears any
        // saved resume position.
        PPVideoObject video = new PPVideoObject();
        video.setUri(uri);
        video.setUrl(url);
        video.setVideoSize("");
        setUp(video);
    }

    public void addPlayListener(PlayListener callback) {
        // The same listener can be added more than once and is then called once per entry.
        playListeners.add(callback);
    }

    public void playWithOptions(boolean playable, boolean paused, int scaleType) {
        // An empty URL only shows a toast; BEFORE is still broadcast and the manager still
        // prepares. The manager receives both this view's fixed getScaleType and the caller's
        // scaleType.
        if (TextUtils.isEmpty(getUrl())) {
            toast(R.string.a);
        }
        notifyPlayCallback(PlayState.BEFORE);
        videoManager.prepare(this, playable, paused, getScaleType(), scaleType);
    }

    protected void startHideTimer() {
        // Schedules a single run 3000 ms later. The cancel before creation stops the previous
        // Timer thread, because cancelHideTask cancels the timer without nulling the field.
        if (hideTask == null) {
            cancelHideTask();
            hideTimer = new Timer();
            hideTask = new HideTask(this);
            hideTimer.schedule(hideTask, 3000L);
        }
    }

    protected void cancelProgressTask() {
        // Clearing the task lets startProgressTask schedule again; the timer is cancelled but the
        // field is kept and replaced on the next start.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * 用户点击大播放按钮时调用。
     */
    protected void clickStart() {
        // Normal or completed starts playback, paused resumes it, started pauses it, and preparing
        // or any other state does nothing. The manual flag is true only while canAutoPlay is asked
        // and start or continuePlay runs, and is always cleared afterwards.
        if (isNormal() || isCompleted()) {
            setManual(true);
            if (videoManager.canAutoPlay(this)) {
                start();
            }
            setManual(false);
        } else if (isPause()) {
            setManual(true);
            if (videoManager.canAutoPlay(this)) {
                continuePlay();
            }
            setManual(false);
        } else if (isStart()) {
            pausePlay();
        }
    }

    /**
     * 用户点击底部播放按钮时调用。
     */
    @Override
    public void clickStartBottom() {
        // Only toggles between started and paused; in any other state the bottom button does
        // nothing.
        if (videoManager.isStartedView(this)) {
            videoManager.pauseView(this);
        } else if (videoManager.isPausedView(this)) {
            continuePlay();
        }
    }

    /**
     * 进入全屏播放模式。
     *
     * @return 新的全屏播放器视图（被添加到根布局）
     */
    public PPVideoView enterFullscreen() {
        // Read before anything changes so exitFullscreen can restore the status bar later.
        boolean hideStatusBar = NetworkUtils.isStatusBarHidden(context);
        PPVideoView fullscreenView = createNewInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 调整窗口的刘海屏布局模式
            WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
            attrs.layoutInDisplayCutoutMode = 2;
            ((Activity) context).getWindow().setAttributes(attrs);
            // The touch area of the new view fits system windows, so it takes the system bar
            // insets as padding.
            View targetView = (View) fullscreenView.findViewById(R.id.p);
            targetView.setFitsSystemWindows(true);
        }

        ViewGroup rootView = NetworkUtils.getContentView(context);
        // Appended last to the activity content view with MATCH_PARENT sizes so it covers the
        // rest; the root is tagged with it, and exitFullscreen clears that tag again.
        rootView.addView(fullscreenView, -1, new ViewGroup.LayoutParams(-1, -1));
        rootView.setTag(R.id.W, fullscreenView);

        // When true the orientation is changed through NetworkUtils; otherwise
        // NetworkUtils.attachFullscreen links the two views instead, and exitFullscreen reverses
        // whichever path was taken.
        boolean shouldResetPlayer = isPlaybackFinished();
        if (shouldResetPlayer) {
            NetworkUtils.setOrientation(context, 0);
        } else {
            NetworkUtils.attachFullscreen(this, fullscreenView);
        }

        // 把当前播放器的所有状态复制到全屏播放器
        copyStateTo(fullscreenView);
        // The listener lists are copied as references, so both views notify the same listener
        // objects.
        fullscreenView.addPlayListener(playListeners);
        fullscreenView.addPrepareEndListeners(prepareEndListeners);
        fullscreenView.setId(R.id.W);

        // 在全屏播放器上存回引用和元信息，退出全屏时用来还原
        fullscreenView.setTag(R.id.X, this);
        fullscreenView.setTag(R.id.U, hideStatusBar);
        fullscreenView.setTag(R.id.b0, shouldResetPlayer);

        // 全屏后先显示底部工具栏
        fullscreenView.setBottomVisibility(true);
        fullscreenView.backButton.setVisibility(View.VISIBLE);
        // Hook for subclasses to change the fullscreen view's shrink button image.
        setFullscreenShrinkButton(fullscreenView);
        return fullscreenView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 用户触摸时取消自动隐藏任务，松手后重新开始计时
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelHideTask();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startHideTimer();
        }
        return super.dispatchTouchEvent(event);
    }

    protected void showControls() {
        // Polling starts at once with no delay, and the hide countdown starts unless one is
        // already pending.
        startProgressTask();
        startHideTimer();
    }

    /**
     * 把当前播放器的状态完整地传递给目标播放器。
     *
     * @param target 目标播放器（可以是同一个类的全屏实例）
     */
    public void copyStateTo(PPVideoView target) {
        // The video object is shared by reference, so both views point at the same instance.
        target.videoObject = videoObject;
        target.show4GTip = show4GTip;
        target.setContinueProgress(continueProgress);
        target.setMediaType(getMediaType());
        target.seekBar.setProgress(seekBar.getProgress());
        target.currentTimeText.setText(currentTimeText.getText());
        target.durationText.setText(durationText.getText());

        if (thumbCallback != null) {
            target.setThumbCallback(thumbCallback);
        }

        // Playback moves only when this view is the manager's current one; otherwise the target
        // just shows whatever state the manager reports for it.
        if (videoManager.isCurrentView(this)) {
            videoManager.attachView(target);
        }
        // The source is reset after the hand-off, returning its own UI to normal; the target's UI
        // is then set from the manager's state for the target.
        reset();

        // Only the first matching state drives the target's UI; a started target also hides its
        // bar again right after onStart showed it, and shows the spinner when the manager reports
        // it as attached.
        if (videoManager.isPreparingView(target)) {
            target.onPrepare();
            NetworkUtils.keepScreenOn(target);
        } else if (videoManager.isStartedView(target)) {
            target.onStart();
            target.hideBottomIfPlaying();
            if (videoManager.isAttachedView(target)) {
                target.onBuffering();
            }
            NetworkUtils.keepScreenOn(target);
        } else if (videoManager.isPausedView(target)) {
            target.onPause();
            NetworkUtils.keepScreenOn(target);
        } else if (videoManager.isBoundView(target)) {
            target.onError();
        } else if (videoManager.isCompleteView(target)) {
            target.onComplete();
        } else {
            target.onNormal();
        }

        // Keeps the start button hidden when hideStartButton was called on the target, since
        // onNormal, onPause or onComplete above make it visible.
        Object tag = target.startButton.getTag(R.id.V);
        if (tag != null && (Boolean) tag) {
            target.startButton.setVisibility(GONE);
        }
    }

    public Bitmap getBitmap() {
        // Only a started, paused or completed view asks the manager for a frame; every other state
        // returns null.
        if (isStart() || isPause() || isCompleted()) {
            return videoManager.captureFrame(this);
        }
        return null;
    }

    protected void initView() {
        // The layout must contain every one of these ids, since the size and listener calls below
        // use the results directly.
        touchArea = findViewById(R.id.p);
        videoContainer = findViewById(R.id.K);
        coverView = findViewById(R.id.I);
        backButton = findViewById(R.id.R);
        bottomPanel = findViewById(R.id.x);
        bottomLayout = findViewById(R.id.u);
        errorLayout = findViewById(R.id.v);
        startButton = findViewById(R.id.J);
        bottomStartButton = findViewById(R.id.C);
        shrinkButton = findViewById(R.id.t);
        loadingBar = findViewById(R.id.y);
        seekBar = findViewById(R.id.G);
        currentTimeText = findViewById(R.id.q);
        durationText = findViewById(R.id.S);
        thumb = findViewById(R.id.N);

        // 应用动态设置的大小
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.width = (int) thumbWidth;
        lp.height = (int) thumbHeight;
        startButton.setLayoutParams(lp);

        startButton.setOnClickListener(this);
        bottomStartButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        shrinkButton.setOnClickListener(this);
        touchArea.setOnClickListener(this);

        thumb.bindPlayer(this);
        // The 10000 maximum matches the scale used by updateProgress and the raw value passed to
        // seekToPercent.
        seekBar.setMax(10000);
    }

    protected void cancelHideTask() {
        // Mirrors cancelProgressTask: clearing hideTask is what lets startHideTimer schedule
        // again.
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    protected void cancelAllTasks() {
        cancelProgressTask();
        cancelHideTask();
    }

    public void resetFocusState() {
        // Forgets any pending focus resume and any unmatched focus losses.
        pausedByFocus = false;
        focusCounter = 0;
    }

    protected void notifyPlayCallback(PlayState playState) {
        // The inherited state field is updated before listeners run, so a listener sees the new
        // state. COMPLETE, and any other value without a case, reaches onOther. The loop walks the
        // live list, so a listener must not add or remove listeners from inside its callback.
        state = playState;
        for (PlayListener listener : playListeners) {
            switch (playState) {
                case BEFORE:
                    listener.onBefore(this);
                    break;
                case PREPARE:
                    listener.onPrepare(this);
                    break;
                case START:
                    listener.onStart(this);
                    break;
                case PAUSE:
                    listener.onPause(this);
                    break;
                case BUFFER:
                    listener.onBuffering(this);
                    break;
                case ERROR:
                    listener.onError(this);
                    break;
                case NORMAL:
                    listener.onNormal(this);
                    break;
                case RESET:
                    listener.onReset(this);
                    break;
                default:
                    listener.onOther(this);
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout editor preview skips this, because the constructor returned before any view was
        // found.
        if (isInEditMode()) {
            return;
        }
        // A view the manager reports as not playing repaints its normal UI on every attach, and
        // the focus counter always restarts at zero.
        if (isNormal()) {
            onNormal();
        }
        focusCounter = 0;
    }

    @Override
    public void onAudioFocusLoss(boolean recoverable) {
        // A recoverable loss clears the focus flags, so a later window focus gain will not resume,
        // then pauses; a permanent loss resets the player fully.
        if (recoverable) {
            resetFocusState();
            pausePlay();
        } else {
            reset();
        }
    }

    @Override
    public void onBufferEnd() {
        Logger.i("PPVideoView", "onBufferEnd()");
        loadingBar.setVisibility(GONE);
    }

    @Override
    public void onBuffering() {
        Logger.i("PPVideoView", "onBuffering()");
        // Buffering hides the start button and shows the spinner without changing the bottom bar.
        startButton.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
        notifyPlayCallback(PlayState.BUFFER);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, matching the listeners set in initView; any other id is
        // ignored.
        int id = v.getId();
        if (id == R.id.J) {
            clickStart();
        } else if (id == R.id.v) {
            onRetryClick();
        } else if (id == R.id.C) {
            clickStartBottom();
        } else if (id == R.id.t) {
            onFullscreenClick();
        } else if (id == R.id.p) {
            onTouchToggle();
        } else if (id == R.id.R) {
            exitFullscreenAction();
        }
    }

    @Override
    public void onComplete() {
        Logger.i("PPVideoView", "onComplete()");
        hideOverlays();
        startButton.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        thumb.setVisibility(VISIBLE);
        // A fullscreen view leaves fullscreen on completion when allowed, before COMPLETE is
        // broadcast from this view.
        if (isFullscreen() && allowExitOnComplete()) {
            exitFullscreen();
        }
        notifyPlayCallback(PlayState.COMPLETE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops both timers and releases this view from the manager.
        releaseTasks();
    }

    @Override
    public void onError() {
        Logger.i("PPVideoView", "onError()");
        hideOverlays();
        errorLayout.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        // The offline toast is shown on top of the error layout, which stays clickable for
        // onRetryClick.
        if (!NetworkUtils.isNetworkConnected(context)) {
            toast(R.string.b);
        }
        notifyPlayCallback(PlayState.ERROR);
    }

    /**
     * 根据模式决定宽高。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width that is not exact takes the screen width, and a height that is not exact takes
        // 0.5625 of the width: a 1080 px width gives 1080 * 0.5625 = 607.5, cast down to 607. Both
        // sizes are then passed on as exact.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            width = NetworkUtils.getScreenWidth(context);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int) (width * 0.5625F);
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onNetDisconnect() {
        // Only a started or preparing view is paused and switched to the error UI when the network
        // drops.
        if (videoManager.isStartedView(this) || videoManager.isPreparingView(this)) {
            videoManager.pauseView(this);
            onError();
        }
    }

    @Override
    public void onNormal() {
        Logger.i("PPVideoView", "onNormal()");
        hideOverlays();
        thumb.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        notifyPlayCallback(PlayState.NORMAL);
    }

    @Override
    public void onPause() {
        Logger.i("PPVideoView", "onPause()");
        hideOverlays();
        startButton.setVisibility(VISIBLE);
        bottomStartButton.setSelected(false);
        // Showing the bar restarts both timers; the delayed check below stops polling again if the
        // view is still paused.
        setBottomVisibility(true);
        notifyPlayCallback(PlayState.PAUSE);
        postDelayed(this::cancelProgressIfPaused, 300L);
    }

    @Override
    public void onPrepare() {
        // The preparing UI is shown only when the manager says this view may auto play; otherwise
        // the UI is left unchanged.
        if (videoManager.canAutoPlay(this)) {
            showPreparing();
        }
    }

    @Override
    public void onPrepareEnd() {
        Logger.i("PPVideoView", "onPrepareEnd()");
        for (PrepareEndListener listener : prepareEndListeners) {
            listener.onPrepareEnd(this);
        }
        // Prepare-end listeners run before the resume seek. The saved position is applied once and
        // then cleared, so a later prepare does not seek back to it.
        if (allowSaveProgress() && continueProgress > 0L) {
            videoManager.seekTo(this, continueProgress);
            setContinueProgress(-1L);
        }
    }

    @Override
    public void onSeekComplete() {
        // A seek on a paused view resumes playback, so dragging the bar while paused also restarts
        // it.
        if (isPause()) {
            continuePlay();
        }
    }

    @Override
    public void onStart() {
        Logger.i("PPVideoView", "onStart()");
        hideOverlays();
        // Checked after hideOverlays hid the spinner, so it comes back only for a view the manager
        // still reports as buffering.
        if (isBuffering()) {
            loadingBar.setVisibility(VISIBLE);
        }
        bottomStartButton.setSelected(true);
        // Showing the bar starts polling and the 3 second hide countdown.
        setBottomVisibility(true);
        notifyPlayCallback(PlayState.START);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ancestors are told not to intercept while the thumb is dragged, and polling stops so
        // timer ticks do not move the thumb under the finger.
        requestDisallowInterceptTouchEvent(seekBar, true);
        cancelProgressTask();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        requestDisallowInterceptTouchEvent(seekBar, false);
        // Polling restarts before the seek; the seek bar value on its 0 to 10000 scale is passed
        // unchanged to the manager.
        startProgressTask();
        videoManager.seekToPercent(this, seekBar.getProgress());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            focusInterrupted = false;
        }

        // An interrupted view ignores focus changes entirely, leaving the counter untouched, until
        // a gain clears the flag above.
        if (focusInterrupted || adjustFocusCounter(hasFocus)) {
            return;
        }

        resumeOrPauseForFocus(hasFocus);
    }

    public void exitFullscreenAction() {
        // Does nothing on a view that is not fullscreen.
        if (isFullscreen()) {
            exitFullscreen();
        }
    }

    public void onFullscreenClick() {
        if (isFullscreen()) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    public void onRetryClick() {
        // Offline retries only show a toast. A view in the manager's bound state, the same check
        // as isErrorState, restarts and shows the spinner over the cover; a paused view resumes
        // through clickStartBottom.
        if (!NetworkUtils.isNetworkConnected(context)) {
            toast(R.string.b);
            return;
        }
        if (videoManager.isBoundView(this)) {
            start();
            // Runs after start, so the cover and spinner are what remains visible whatever start
            // changed.
            hideOverlays();
            coverView.setVisibility(VISIBLE);
            loadingBar.setVisibility(VISIBLE);
        } else if (videoManager.isPausedView(this)) {
            clickStartBottom();
        }
    }

    public void onTouchToggle() {
        // A tap that ClickUtils.isDoubleClick accepts acts like the big play button and keeps the
        // bar shown; any other tap toggles the bar.
        if (ClickUtils.isDoubleClick(R.id.p)) {
            clickStart();
            setBottomVisibility(true);
        } else {
            toggleBottomVisibility();
        }
    }

    public void removePlayListener(PlayListener callback) {
        // Removes every entry identical to callback by reference, duplicates included; the
        // iterator allows removal during the walk.
        Iterator<PlayListener> iterator = playListeners.iterator();
        while (iterator.hasNext()) {
            PlayListener current = iterator.next();
            if (current == callback) {
                iterator.remove();
            }
        }
    }

    protected void requestDisallowInterceptTouchEvent(View view, boolean disallow) {
        // Walks every ancestor up to the root, not just the direct parent.
        ViewParent parent = view.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
            parent = parent.getParent();
        }
    }

    /**
     * 完整重置播放器：清理引擎、停止任务、恢复到正常状态。
     */
    @Override
    public void reset() {
        Logger.i("PPVideoView", "reset()");
        // The position is saved before release2, while the manager still reports this view as
        // started or paused.
        if (allowSaveProgress() && (videoManager.isStartedView(this) || videoManager.isPausedView(this))) {
            setContinueProgress(videoManager.getCurrentPosition(this));
        }
        videoManager.release2(this);
        cancelAllTasks();
        // onNormal runs before the RESET broadcast, so listeners hear NORMAL and then RESET.
        onNormal();
        notifyPlayCallback(PlayState.RESET);
        NetworkUtils.clearKeepScreenOn(this);
    }

    public void setBottomVisibility(boolean visible) {
        // The bottom panel, progress layout and cover all follow the flag. Showing starts position
        // polling and the hide countdown, hiding cancels both, so the seek bar only updates while
        // the bar is visible.
        bottomPanel.setVisibility((visible ? VISIBLE : GONE));
        bottomLayout.setVisibility((visible ? VISIBLE : GONE));
        coverView.setVisibility(!visible ? View.GONE : View.VISIBLE);
        if (ViewCompat.isAttachedToWindow(this)) {
            bottomVisibilityListener.onVisibilityChanged(visible);
        }
        if (visible) {
            showControls();
        } else {
            cancelAllTasks();
        }
    }

    public void setUp(String url) {
        // Like setUpWithUri but with no Uri.
        PPVideoObject video = new PPVideoObject();
        video.setUrl(url);
        video.setVideoSize("");
        setUp(video);
    }

    @Override
    public void start() {
        // Plain start: both flags false and scale type 0.
        playWithOptions(false, false, 0);
    }

    protected void startProgressTask() {
        // Fires at once and then every 300 ms; the guard keeps a single task, and any old Timer is
        // cancelled before a new one is made.
        if (progressTask == null) {
            cancelProgressTask();
            progressTimer = new Timer();
            progressTask = new ProgressTask(this);
            progressTimer.schedule(progressTask, 0L, 300L);
        }
    }

    public void toast(int resId) {
        // Resolves the string and goes through toast(String), so the same gating applies.
        toast(getResources().getString(resId));
    }

    protected void hideBottomIfPlaying() {
        // Only a started view hides its bar; HideTask posts this, so a paused view keeps the bar
        // visible.
        if (videoManager.isStartedView(this)) {
            setBottomVisibility(false);
        }
    }

    public void exitFullscreen() {
        if (isFullscreen()) {
            // Called on the fullscreen instance. The cutout mode is changed back before the tag
            // check, so it changes even when no original view is found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
                attrs.layoutInDisplayCutoutMode = 1;
                ((Activity) context).getWindow().setAttributes(attrs);
            }

            // Null means this view was not created by enterFullscreen, and nothing else is
            // restored.
            PPVideoView parentView = (PPVideoView) getTag(R.id.X);
            if (parentView == null) {
                return;
            }

            // The U and b0 tags are unboxed directly, so they must have been set by
            // enterFullscreen along with X.
            boolean hideStatusBar = (boolean) getTag(R.id.U);
            if (hideStatusBar) {
                NetworkUtils.restoreStatusBar(context);
            }

            // On this path the orientation is set back, playback moves to the original view, this
            // view leaves the content root and the root tag is cleared; the original shows its bar
            // when started or paused.
            if ((boolean) getTag(R.id.b0)) {
                NetworkUtils.setOrientation(context, 1);
                copyStateTo(parentView);
                ViewGroup rootView = NetworkUtils.getContentView(context);
                rootView.removeView(this);
                rootView.setTag(R.id.W, null);
                if (videoManager.isStartedView(parentView)
                        || videoManager.isPausedView(parentView)) {
                    parentView.setBottomVisibility(true);
                }
            } else {
                // The other path reverses attachFullscreen through NetworkUtils.
                NetworkUtils.detachFullscreen(this, parentView);
            }
        }
    }

    protected PPVideoView createNewInstance() {
        PPVideoView view;
        try {
            // Uses the runtime class's public constructor taking a Context, so a subclass gets a
            // fullscreen copy of its own type; if reflection fails for any reason a plain
            // PPVideoView is used. Either way the new view is marked fullscreen after
            // construction.
            view = this.getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            view = new PPVideoView(context);
        }
        view.fullscreen = true;
        return view;
    }

    public PPVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addPlayListener(ArrayList<PlayListener> callbacks) {
        // Appends all entries, duplicates included.
        playListeners.addAll(callbacks);
    }

    public void start(boolean playable, boolean paused) {
        playWithOptions(playable, paused, 0);
    }

    @Override
    public void toast(String message) {
        // A message is shown only when allowToastCallback is true and the static
        // NetworkUtils.toastCallback is set; otherwise it is dropped.
        if (allowToastCallback()) {
            ToastCallback callback = NetworkUtils.toastCallback;
            if (callback != null) {
                callback.show(message);
            }
        }
    }

    public PPVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public PPVideoView(Context context, AttributeSet attrs, int defStyleAttr, boolean isFullscreen) {
        super(context, attrs, defStyleAttr);
        // In a layout editor preview nothing is read or inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        fullscreen = isFullscreen;
        // 读取自定义属性：默认 50dp × 50dp
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.g);
        // Width defaults to 50 dp converted to pixels and height to the resolved width, so setting
        // only the width gives a square button.
        thumbWidth = typedArray.getDimension(R.styleable.g_i, NetworkUtils.dpToPx(context, 50.0F));
        thumbHeight = typedArray.getDimension(R.styleable.g_h, thumbWidth);
        typedArray.recycle();
        // Inflation comes last because initView applies thumbWidth and thumbHeight.
        inflateLayout();
    }

    public void setUp(PPVideoObject data) {
        Logger.i("PPVideoView", "setUp()");
        // Replaces the source and drops any saved resume position; it neither stops nor restarts
        // current playback.
        videoObject = data;
        setContinueProgress(-1L);
    }

    /**
     * 从 PPVideoObject 中提取 Uri，null 安全。
     */
    protected Uri getUriFrom(PPVideoObject videoObject) {
        return videoObject != null ? videoObject.getUri() : null;
    }

    public void hideShrinkButton() {
        shrinkButton.setVisibility(GONE);
    }

    public boolean isBottomVisible() {
        // Reports only the progress layout's visibility.
        return bottomLayout.getVisibility() == VISIBLE;
    }

    public boolean isBuffering() {
        return videoManager.isAttachedView(this);
    }

    public boolean isCompleted() {
        return videoManager.isCompleteView(this);
    }

    public boolean isErrorState() {
        return videoManager.isBoundView(this);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    protected boolean allowFocusResume() {
        // The allow hooks here all return true; subclasses override them to turn off focus resume,
        // progress saving, exit on completion, toasts or the fullscreen orientation check.
        return true;
    }

    protected boolean allowSaveProgress() {
        return true;
    }

    protected boolean allowExitOnComplete() {
        return true;
    }

    protected boolean allowToastCallback() {
        return true;
    }

    public void pausePlay() {
        videoManager.pauseView(this);
    }

    public void startWithScaleType(int scaleType) {
        playWithOptions(false, false, scaleType);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A fullscreen view claims it can scroll horizontally in every direction, so an ancestor
        // that asks its children before handling a horizontal drag leaves it to this view.
        return isFullscreen() || super.canScrollHorizontally(direction);
    }

    @Override
    public void continuePlay() {
        videoManager.resumeView(this);
    }

    @Override
    public boolean enableShow4GTip() {
        return show4GTip;
    }

    public long getDuration() {
        return videoManager.getDuration(this);
    }

    protected int getLayout() {
        return R.layout.c;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    public ArrayList<PlayListener> getPlayListeners() {
        return playListeners;
    }

    public ArrayList<PrepareEndListener> getPrepareEndListeners() {
        return prepareEndListeners;
    }

    public long getProgress() {
        return videoManager.getCurrentPosition(this);
    }

    public int getScaleType() {
        // Fixed value passed to the manager in playWithOptions beside the caller's scale type;
        // subclasses may override it.
        return 4;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public int getTextureViewHeight() {
        return videoManager.getSurfaceHeight();
    }

    public int getTextureViewWidth() {
        return videoManager.getSurfaceWidth();
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public Uri getUri() {
        return getUriFrom(videoObject);
    }

    @Override
    public String getUrl() {
        return pickUrl(videoObject);
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    public PPVideoObject getVideoObject() {
        return videoObject;
    }

    @Override
    public String getVideoSize() {
        // Falls back to an empty string when no video is set.
        return videoObject != null ? videoObject.getVideoSize() : "";
    }

    public void setBottomVisibilityListener(BottomVisibilityListener listener) {
        bottomVisibilityListener = listener;
    }

    public void addPrepareEndListener(PrepareEndListener listener) {
        prepareEndListeners.add(listener);
    }

    @Override
    public void interruptFocusChanged() {
        focusInterrupted = true;
    }

    @Override
    public boolean isNormal() {
        return videoManager.isNotPlayingView(this);
    }

    public boolean isPause() {
        return videoManager.isPausedView(this);
    }

    public boolean isPlaying() {
        // Preparing, started and paused count as playing; completed or error alone do not.
        return isPrepare() || isStart() || isPause();
    }

    public boolean isPrepare() {
        return videoManager.isPreparingView(this);
    }

    public boolean isStart() {
        return videoManager.isStartedView(this);
    }

    public boolean isStarted() {
        // These three are aliases of isStart, isPrepare and isPause.
        return isStart();
    }

    public boolean isPreparing() {
        return isPrepare();
    }

    public boolean isPausedState() {
        return isPause();
    }

    @Override
    public boolean isWindowFocusPause() {
        return pausedByFocus;
    }

    public void addPrepareEndListeners(ArrayList<PrepareEndListener> listeners) {
        prepareEndListeners.addAll(listeners);
    }

    protected boolean allowFullscreenEnterCheck() {
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void setContinueProgress(long progress) {
        continueProgress = progress;
    }

    public void setFullscreen(boolean fullscreen) {
        // Setting the flag alone adds no tags, so exitFullscreen on such a view returns early
        // after the cutout change.
        this.fullscreen = fullscreen;
    }

    /**
     * Subclasses can override this to set a different image on the fullscreen view's shrink
     * button.
     */
    protected void setFullscreenShrinkButton(PPVideoView fullscreenView) {
        fullscreenView.shrinkButton.setImageResource(R.drawable.h);
    }

    public void setMediaType(int type) {
        mediaType = type;
    }

    public void setShow4GTip(boolean show) {
        show4GTip = show;
    }

    public int getColorRes(int colorRes) {
        return this.context.getResources().getColor(colorRes);
    }

    /**
     * 底部控制栏可见性变化回调。
     */
    public interface BottomVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface ThumbCallback {
        /**
         * 封面视图可用时回调。
         *
         * @param imageView 封面 ImageView
         */
        void onThumbSet(ImageView imageView);
    }

    /**
     * 进度轮询任务：每 300ms 更新一次进度条和时间文本。
     */
    static class ProgressTask extends TimerTask {
        /**
         * Held weakly so a pending Timer does not keep a detached view alive; run executes on the
         * Timer thread and posts the refresh to the UI thread.
         */
        WeakReference viewRef;

        ProgressTask(PPVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        private static void refreshProgress(PPVideoView view) {
            long progress = view.getProgress();
            long duration = view.getDuration();
            view.updateProgress((int) progress, (int) duration);
        }

        @Override
        public void run() {
            // A cleared reference skips the tick silently; the timer keeps running until
            // cancelled.
            PPVideoView view = (PPVideoView) viewRef.get();
            if (view != null) {
                view.post(() -> refreshProgress(view));
            }
        }
    }

    /**
     * 自动隐藏任务：播放时 3 秒无操作后隐藏底部栏。
     */
    static class HideTask extends TimerTask {
        /**
         * Same weak reference and post pattern as ProgressTask, but it fires once.
         */
        WeakReference viewRef;

        HideTask(PPVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            PPVideoView view = (PPVideoView) viewRef.get();
            if (view != null) {
                view.post(() -> view.hideBottomIfPlaying());
            }
        }
    }

    /**
     * 播放监听器适配器：{@link PlayListener} 的空默认实现，便于只监听部分状态。
     *
     * <p>所有回调方法都提供了空实现，子类只需要重写感兴趣的回调。
     */
    public abstract static class PlayListenerAdapter implements PlayListener {

        @Override
        public void onError(IPlayerView view) {
            // Every callback casts to PPVideoView, so the adapter must only be registered on
            // PPVideoView instances.
            onError2((PPVideoView) view);
        }

        @Override
        public void onNormal(IPlayerView view) {
            onNormal2((PPVideoView) view);
        }

        @Override
        public void onPause(IPlayerView view) {
            onPause2((PPVideoView) view);
        }

        @Override
        public void onBuffering(IPlayerView view) {
            onBuffering2((PPVideoView) view);
        }

        @Override
        public void onBefore(IPlayerView view) {
            // The cast makes overload resolution pick the PPVideoView version, so this does not
            // call itself.
            onBefore((PPVideoView) view);
        }

        @Override
        public void onReset(IPlayerView view) {
            onReset((PPVideoView) view);
        }

        @Override
        public void onStart(IPlayerView view) {
            onStart2((PPVideoView) view);
        }

        @Override
        public void onPrepare(IPlayerView view) {
            onPrepare2((PPVideoView) view);
        }

        @Override
        public void onOther(IPlayerView view) {
            onOther((PPVideoView) view);
        }

        public void onBuffering2(PPVideoView view) {
        }

        public void onBefore(PPVideoView view) {
        }

        public void onReset(PPVideoView view) {
        }

        public void onOther(PPVideoView view) {
        }

        public void onError2(PPVideoView view) {
        }

        public void onNormal2(PPVideoView view) {
        }

        public void onPause2(PPVideoView view) {
        }

        public void onPrepare2(PPVideoView view) {
        }

        public void onStart2(PPVideoView view) {
        }
    }

    /**
     * 简单播放监听器：在 {@link PlayListenerAdapter} 之上，准备前交给 onBeforePlay、开始交给 onStart3，
     * 重置（回到默认状态）交给 onPlayDefault / onDefault，播放完成（唯一落到 onOther 的状态）交给
     * onPlayComplete / onVideoComplete。
     */
    public abstract static class SimplePlayListener extends PlayListenerAdapter {

        @Override
        public void onBefore(PPVideoView view) {
            onBeforePlay(view);
        }

        @Override
        public void onStart2(PPVideoView view) {
            onStart3(view);
        }

        @Override
        public void onReset(PPVideoView view) {
            onPlayDefault(view);
        }

        @Override
        public void onOther(PPVideoView view) {
            onPlayComplete(view);
        }

        /**
         * Takes IPlayerView and casts back, so overriding onVideoComplete is enough to receive
         * completion as a PPVideoView.
         */
        public void onPlayComplete(IPlayerView view) {
            onVideoComplete((PPVideoView) view);
        }

        public void onPlayDefault(IPlayerView view) {
            onDefault((PPVideoView) view);
        }

        public void onBeforePlay(PPVideoView view) {
        }

        public void onStart3(PPVideoView view) {
        }

        public void onDefault(PPVideoView view) {
        }

        public void onVideoComplete(PPVideoView view) {
        }
    }
}
