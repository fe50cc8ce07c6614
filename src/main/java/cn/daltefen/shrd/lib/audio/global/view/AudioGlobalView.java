/*
 * A floating global audio control bar built on PPAudioViewGlobal. It inflates its own layout
 * beside the base view's shrunken first child and mirrors player callbacks (prepare, start, pause,
 * buffering, complete, error) into button selection, the loading view, the progress ring and calls
 * on an optional PlayerControl listener. setUp feeds in a VoiceInfo that sets hasSource and
 * decides whether the cover reloads. onClick then either drives videoManager directly or, with no
 * source, only forwards auto-play to the listener. Touch handling intercepts drags past the touch
 * slop, and expand/collapse slide the bar with 300 ms animators guarded by the collapsed flag.
 */
package cn.daltefen.shrd.lib.audio.global.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.VoiceInfo;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.audio.AudioNotificationManager;
import com.bratetia.player.audio.PPAudioView;
import com.bratetia.player.audio.PPAudioViewGlobal;

import click.ClickUtils;
import audiofocus.AudioFocusManager;
import imageloading.GlideHelper;
import image.ImageLoader;
import app.lifecycle.ActivityTracker;
import app.log.AppLogger;
import network.NetChangeListener;
import app.playback.PlayerControl;
import screen.ScreenUtils;
import user.session.UserSession;
import app.toast.ToastUtils;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Description:
 * 全局控制栏
 */
public class AudioGlobalView extends PPAudioViewGlobal implements NetChangeListener, UserSession.StateListener {

    /**
     * 专辑图片
     */
    public ImageView coverView;
    /**
     * 播放按钮
     */
    public ImageView playButton2;
    /**
     * 进度展示
     */
    public CircleProgressBar progressBar;
    /**
     * 总布局
     */
    public View slideView;
    /**
     * 加载圈
     */
    public View loadingView;
    /**
     * 删除按钮
     */
    public View closeButton;
    /**
     * Area whose width switches between WRAP_CONTENT when a collapse starts and 22 dp when an
     * expand ends.
     */
    public View closeArea;
    /**
     * 播放按钮
     */
    public View playControl;
    /**
     * 暂停按钮
     */
    public View pauseControl;
    /**
     * 关闭按钮
     */
    public View stopControl;

    /**
     * Its width is subtracted from the slide width when expand computes the slide offset.
     */
    public View handleView;

    /**
     * 下一个按钮
     */
    public ImageView nextButton;
    /**
     * 上一个按钮
     */
    public ImageView prevButton;

    /**
     * Optional receiver of state changes; every call on it is null-checked, so the bar also works
     * when none is set.
     */
    private PlayerControl audioListener;
    /**
     * 默认收起状态
     */
    private boolean collapsed = true;
    /**
     * 展开动画
     */
    private ObjectAnimator expandAnimator;
    /**
     * 收起动画
     */
    private ObjectAnimator collapseAnimator;
    /**
     * 展开宽度
     */
    private float translationOffset;
    private ObjectAnimator hideAnimator;
    /**
     * pauseAnimation acts only while this is true, then clears it, so repeated calls pause at most
     * once.
     */
    private boolean animatorActive;
    /**
     * Last item passed to setUp; getCover reads the image source from it.
     */
    private VoiceInfo voiceInfo;
    /**
     * URL last handed to Glide by loadCover; setUp compares it with the new image to skip an
     * identical reload.
     */
    private String coverUrl;
    /**
     * System touch slop in pixels; a move must exceed it on either axis before the bar treats the
     * gesture as a drag.
     */
    private final int touchSlop;
    /**
     * Set by setUp when the cover differs, so updateNotification fetches a new bitmap; cleared
     * once the notification receives one.
     */
    private boolean coverChanged;
    /**
     * Lets a failed bitmap load fall back to the default drawable only once per new cover.
     */
    private boolean coverPending;
    /**
     * False from onPrepare until onPrepareEnd; onError reads it to decide whether to show the
     * toast.
     */
    private boolean prepareFinished;
    /**
     * True when the current item has a non-empty src; changes the branches taken by onClick,
     * onAudioFocusLoss and isPaused.
     */
    private boolean hasSource;
    /**
     * Set once a gesture passes the slop, so the matching ACTION_UP is also intercepted.
     */
    private boolean dragging;
    /**
     * Screen position of the previous move event, used to report per-move deltas.
     */
    float lastRawX;
    float lastRawY;
    float currentRawX;
    float currentRawY;
    /**
     * Screen position of ACTION_DOWN; ACTION_UP compares against it to tell a drag from a tap.
     */
    float downRawX;
    float downRawY;

    public AudioGlobalView(@NonNull Context context) {
        this(context, null);
    }

    public AudioGlobalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioGlobalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Forwards the loading state to the listener through setLooping; does nothing without a
     * listener.
     */
    private void setLoadingVisible(boolean visible) {
        if (audioListener != null) {
            audioListener.setLooping(visible);
        }
    }

    /**
     * Forwards the prepared state to the listener's setVisible.
     */
    private void setPreparedState(boolean value) {
        if (audioListener != null) {
            if (value) {
                audioListener.setVisible(true);
            } else {
                audioListener.setVisible(false);
            }
        }
    }

    private void pauseAnimation() {
        if (animatorActive && hideAnimator != null) {
            hideAnimator.pause();
            animatorActive = false;
        }
    }

    /**
     * Records the URL before the request so later setUp calls can compare it; the memory cache is
     * skipped for this load.
     */
    private void loadCover(String url) {
        coverUrl = url;
        GlideHelper.getRequestManager(getContext()).load(url)
                .apply(ImageLoader.coverOptions())
                .skipMemoryCache(true)
                .into(coverView);
    }

    /**
     * Loads a 40 dp square bitmap for the notification; the target is bound to this view rather
     * than to coverView.
     */
    private void loadCoverBitmap(String url) {
        GlideHelper.getRequestManager(getContext())
                .asBitmap()
                .load(url)
                .override(ScreenUtils.dpToPx(40.0F, getContext()), ScreenUtils.dpToPx(40.0F, getContext()))
                .into(new CustomViewTarget(this) {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Applies the default drawable only while a new cover is pending, then
                        // clears the flag so later failures leave the notification alone.
                        if (AudioGlobalView.this.coverPending) {
                            AudioNotificationManager.getInstance().setCoverResource(AudioGlobalView.this, com.bratetia.player.R.drawable.f);
                            AudioGlobalView.this.coverPending = false;
                        }
                    }

                    public void o(@NonNull Bitmap resource, Transition transition) {
                        // Hands the bitmap to the notification and clears coverChanged, so the
                        // next updateNotification skips the reload unless the notification reports
                        // no cover.
                        AudioNotificationManager.getInstance().setCoverBitmap(AudioGlobalView.this, resource);
                        AudioGlobalView.this.coverChanged = false;
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The target is declared with a raw type, so the resource arrives as
                        // Object and is cast back to the requested Bitmap.
                        this.o((Bitmap) resource, transition);
                    }

                    @Override
                    public void onResourceLoading(@Nullable Drawable placeholder) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Updates the ring and mirrors the value to the listener's seekTo; the code uses 10000 as full
     * (initViews, onComplete) and 0 as empty (reset).
     */
    private void setProgress(int value) {
        progressBar.setProgress(value);
        if (audioListener != null) {
            audioListener.seekTo(value);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shrinks the base view's own first child to 1x1 pixel so it keeps its place but is not
        // visible; the inflated layout below becomes the visible bar.
        ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
        params.height = 1;
        params.width = 1;
        getChildAt(0).setLayoutParams(params);
        // Inflated without attaching, so bindViews can wire listeners before addView puts it into
        // this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.d5, this, false);
        bindViews(rootView);
        addView(rootView);
        // A null formatter leaves the ring without a text label.
        progressBar.setProgressFormatter(null);
        setProgress(10000);
    }

    /**
     * Must run before any method that touches these fields; initViews calls it on the inflated
     * layout.
     */
    public void bindViews(View view) {
        progressBar = view.findViewById(R.id.u);
        coverView = view.findViewById(R.id.T);
        playButton2 = view.findViewById(R.id.d0);
        nextButton = view.findViewById(R.id.Y);
        prevButton = view.findViewById(R.id.Z);
        slideView = view.findViewById(R.id.V);
        handleView = view.findViewById(R.id.U);
        playControl = view.findViewById(R.id.a0);
        pauseControl = view.findViewById(R.id.b0);
        stopControl = view.findViewById(R.id.c0);
        closeArea = view.findViewById(R.id.W);
        loadingView = view.findViewById(R.id.X);
        closeButton = view.findViewById(R.id.S);
        coverView.setOnClickListener(this::onCoverTap);
        playButton2.setOnClickListener(this::onPlayButtonTap);
        nextButton.setOnClickListener(this::onNextButtonTap);
        prevButton.setOnClickListener(this::onPrevClick);
        closeButton.setOnClickListener(this::onCloseButtonTap);
    }

    private void onCoverTap(View v) {
        onSlideClick(v);
    }

    private void onPlayButtonTap(View v) {
        togglePlay(v);
    }

    private void onNextButtonTap(View v) {
        handleSelectionClick(v, true);
    }

    private void onCloseButtonTap(View v) {
        stopPlayback(v);
    }

    public void togglePlay(View view) {
        onClick(view);
    }

    /**
     * Resumes a paused player first, so the seek is applied to a running playback.
     */
    public void seekTo(int offset) {
        if (isPaused()) {
            continuePlay();
        }
        videoManager.seekTo(this, offset);
    }

    @Override
    protected void updateProgress(int duration, long currentPosition) {
        super.updateProgress(duration, currentPosition);
        // Copies the base class seek bar progress into the ring and on to the listener after every
        // progress tick.
        setProgress(seekBar.getProgress());
    }

    public String getCover() {
        // Returns an empty string when setUp has not run yet.
        return voiceInfo != null ? voiceInfo.getImgSrc() : "";
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * true shows only the stop control; false shows play and pause and hides stop.
     */
    public void updateControls(boolean value) {
        playControl.setVisibility(value ? View.GONE : View.VISIBLE);
        pauseControl.setVisibility(value ? View.GONE : View.VISIBLE);
        stopControl.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        loadingView.setVisibility(View.GONE);
        setLoadingVisible(false);
    }

    private void restartAudio() {
        videoManager.notifyNetDisconnect();
    }

    @Override
    public void onNextClick(PPAudioView audioView) {
        // These callbacks can arrive for any PPAudioView, so events meant for another view are
        // ignored.
        if (this != audioView) {
            return;
        }
        handleSelectionClick(nextButton, true);
    }

    public void onPrevClick(View v) {
        handleSelectionClick(v, false);
    }

    public void bindActivity(Activity activity) {
        AudioNotificationManager.getInstance().updateActivity(this, activity.getClass());
    }

    public void pauseAudio() {
        videoManager.pauseView(this);
    }

    public void resumeAudio() {
        videoManager.resumeAudio(this);
    }

    @Override
    public void onCloseClick(PPAudioView audioView) {
        if (this != audioView) {
            return;
        }
        stopPlayback(audioView);
    }

    /**
     * Debounced through ClickUtils; resets the UI first, then tells the listener to stop the
     * voice.
     */
    public void stopPlayback(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        reset();
        if (audioListener != null) {
            audioListener.stopVoice();
        }
    }

    /**
     * 通知当前收起状态，未收起时执行收起动画
     */
    public void onSlideClick(View view) {
        // Debounced with the current collapsed state. The listener then receives that state as
        // setFullScreen, and only an expanded bar collapses here; a collapsed bar is never
        // expanded by this method.
        if (ClickUtils.isFastToggle(collapsed)) {
            return;
        }
        if (audioListener != null) {
            audioListener.setFullScreen(collapsed);
        }
        if (!collapsed) {
            collapse();
        }
    }

    public void setAudioListener(PlayerControl audioListener) {
        this.audioListener = audioListener;
    }

    public void clickPlayButton() {
        // Routed through onClick with playButton2, so the button's selected state toggles the same
        // way as a real tap.
        onClick(playButton2);
    }

    public void setNextState(boolean value) {
        nextButton.setSelected(value);
    }

    public void setPrevState(boolean value) {
        prevButton.setSelected(value);
    }

    public void triggerPlay() {
        clickPlayButton();
    }

    public void startPlayback() {
        // Resets whichever view currently owns the player before this view attaches, then enters
        // the preparing state, requests audio focus and shows loading.
        IPlayerView currentView = videoManager.getCurrentView();
        if (currentView != null) {
            currentView.reset();
        }
        videoManager.attachView(this);
        onPrepare();
        AudioFocusManager.getInstance().requestFocus(context, videoManager);
        setLoadingVisible(true);
    }

    @Override
    public void onMobileConnect() {
        // Acts only when canTransferTo allows this view; the same check guards onNetAllDisconnect.
        if (canTransferTo(this)) {
            videoManager.resumePlayback();
        }
    }

    @Override
    public void onNetAllDisconnect() {
        if (canTransferTo(this)) {
            // The disconnect notice is posted with a 100 ms delay instead of being sent inline.
            postDelayed(AudioGlobalView.this::restartAudio, 100L);
        }
    }

    @Override
    public void onWifiConnect() {

    }

    @Override
    public void on4GWarnDismiss() {
        // Restores the UI of the state the player is already in once the mobile-data warning
        // closes.
        if (isNormal()) {
            showNormalState();
        } else if (isPaused()) {
            onPause();
        }
    }

    /**
     * Besides the base onNormal, clears the listener's paused flag and refreshes the notification.
     */
    public void showNormalState() {
        onNormal();
        if (audioListener != null) {
            audioListener.setPaused(false);
        }
        System.out.println("fakeOnNormal updateAudioNotification true");
        updateNotification(true);
    }

    @Override
    public void onAudioFocusLoss(boolean value) {
        // With a source the player is paused; without one the bar just returns to its normal UI.
        if (hasSource) {
            videoManager.pauseView(this);
        } else {
            showNormalState();
        }
    }

    @Override
    protected void updateNotification(boolean isEnable) {
        // Reloads the cover bitmap when setUp marked the cover as changed or when the notification
        // shows no cover. For example, coverChanged false with hasCover true skips the reload.
        boolean hasCover = AudioNotificationManager.getInstance().showNotificationWithCover(this, isEnable, getActivityClass(), true);
        if (coverChanged || !hasCover) {
            loadCoverBitmap(getCover());
        }
    }

    @Override
    protected void cancelNotification() {
        // Refreshes the notification with isEnable true, the same call updateNotification(true)
        // makes.
        System.out.println("cancelAudioNotification updateAudioNotification true");
        updateNotification(true);
    }

    @Override
    protected Class getActivityClass() {
        Activity activity = ActivityTracker.getTopActivity();
        // Prefers the topmost tracked activity so the notification opens the current screen,
        // falling back to the base class value.
        return activity != null ? activity.getClass() : super.getActivityClass();
    }

    @Override
    public void reset() {
        super.reset();
        AppLogger.debug("reset");
        // Clears the play selection, hides loading, empties the ring to 0, pauses the animation
        // and tells the listener playback is not running.
        playButton2.setSelected(false);
        loadingView.setVisibility(View.GONE);
        setProgress(0);
        pauseAnimation();
        if (audioListener != null) {
            audioListener.setPaused(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration is tied to window attachment, so a detached bar stops receiving network and
        // login changes.
        App.removeNetChangeListener(this);
        UserSession.unregisterStateListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        App.addNetChangeListener(this);
        UserSession.registerStateListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // lastRawX/lastRawY are seeded in onInterceptTouchEvent on ACTION_DOWN. ACTION_DOWN
        // returns false here, so a drag gets its moves only after interception.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                if (audioListener != null) {
                    // Reports the delta with y flipped so upward is positive. For example, a move
                    // from (100, 200) to (110, 190) sends (10, 10).
                    audioListener.setVideoSize((int) (currentRawX - lastRawX), (int) (lastRawY - currentRawY));
                }
                lastRawY = currentRawY;
                lastRawX = currentRawX;
                return true;
            case MotionEvent.ACTION_UP:
                if (audioListener != null) {
                    audioListener.pause();
                }
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Consumes the release only if the finger ended somewhere other than its down
                // position.
                return rawX != downRawX || rawY != downRawY;
            default:
                return true;
        }
        return false;
    }

    // 移动超过触摸阈值后拦截事件，交由自身处理拖动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getRawX() - downRawX;
                float offsetY = event.getRawY() - downRawY;
                // For example, with a slop of 8 px, a 9 px move on either axis starts a drag, and
                // the children receive ACTION_CANCEL.
                boolean moved = Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop;
                if (moved) {
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Keeps the release of a drag away from the children so the drag does not also
                    // fire a click.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        loadingView.setVisibility(View.VISIBLE);
        setLoadingVisible(true);
    }

    @Override
    public void onNormal() {
        super.onNormal();
        AppLogger.debug("onNormal");
        playButton2.setSelected(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayClick(PPAudioView audioView) {
        if (this == audioView) {
            clickPlayButton();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug("onStart");
        playButton2.setSelected(true);
        // The loading view and the listener's prepared state stay on only if this view is the one
        // attached to videoManager.
        boolean hasNow = videoManager.isAttachedView(this);
        loadingView.setVisibility(hasNow ? VISIBLE : GONE);
        if (audioListener != null) {
            audioListener.setPaused(true);
        }
        setPreparedState(hasNow);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug("onPause");
        playButton2.setSelected(false);
        pauseAnimation();
        loadingView.setVisibility(GONE);
        if (audioListener != null) {
            audioListener.setPaused(false);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        AppLogger.debug("onPrepare");
        playButton2.setSelected(true);
        loadingView.setVisibility(View.VISIBLE);
        if (audioListener != null) {
            audioListener.setPaused(true);
        }
        setPreparedState(true);
        // Reset on each prepare so onError can tell an error during preparation from a later one.
        prepareFinished = false;
    }

    @Override
    public void onError() {
        super.onError();
        AppLogger.debug("onError");
        playButton2.setSelected(false);
        loadingView.setVisibility(View.GONE);
        pauseAnimation();
        if (audioListener != null) {
            audioListener.setPaused(false);
        }
        // No toast for an error before prepare has finished while the listener still reports
        // playing.
        if (!prepareFinished && audioListener != null && audioListener.isPlaying()) {
            return;
        }
        ToastUtils.show(R.string.s3);
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        AppLogger.debug("onPrepareEnd");
        setPreparedState(false);
        prepareFinished = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        AppLogger.debug("onComplete");
        playButton2.setSelected(false);
        loadingView.setVisibility(View.GONE);
        if (audioListener != null) {
            // Shows the listener's controls. If the listener reports nothing prepared, the
            // notification is refreshed instead.
            audioListener.setControlsVisible(true, false);
            audioListener.setPaused(false);
            if (!audioListener.isPrepared()) {
                cancelNotification();
            }
        }
        pauseAnimation();
        // Fills the ring to 10000, the same full value initViews sets.
        setProgress(10000);
    }

    public void collapse() {
        // No-op when already collapsed or while a collapse is running; collapsed becomes true only
        // when the animation ends.
        if (collapsed) return;
        if (collapseAnimator != null && collapseAnimator.isRunning()) return;
        slideView.clearAnimation();

        // Slides from the offset stored by the last expand back to 0.
        collapseAnimator = ObjectAnimator.ofFloat(slideView, "translationX", translationOffset, 0.0F);
        collapseAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) closeArea.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                closeArea.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                collapsed = true;
            }
        });
        collapseAnimator.setInterpolator(new DecelerateInterpolator());
        collapseAnimator.setDuration(300);
        collapseAnimator.start();
    }

    public void expand() {
        if (!collapsed) return;
        if (expandAnimator != null && expandAnimator.isRunning()) return;
        slideView.clearAnimation();

        // Negative offset that slides the bar left until only the handle plus 10 dp stays visible.
        // For example, with a width of 300 px, a handle of 60 px and 10 dp = 30 px, the offset is
        // -300 + 60 + 30 = -210.
        translationOffset = (-slideView.getWidth() + handleView.getWidth() + ScreenUtils.dpToPx(10.0F, getContext()));
        expandAnimator = ObjectAnimator.ofFloat(slideView, "translationX", 0.0F, translationOffset);
        expandAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                collapsed = false;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) closeArea.getLayoutParams();
                layoutParams.width = ScreenUtils.dpToPx(22.0F, getContext());
                closeArea.setLayoutParams(layoutParams);
                // After widening the close area, translation snaps back to 0, so the expanded
                // layout rests at zero translation.
                slideView.setTranslationX(0.0F);
            }
        });
        expandAnimator.setInterpolator(new DecelerateInterpolator());
        expandAnimator.setDuration(300);
        expandAnimator.start();
    }

    @Override
    public void onClick(View view) {
        // The view's selected flag is taken as the current play state and flipped at the end in
        // every branch.
        boolean curStatu = view.isSelected();
        if (hasSource) {
            // Selected means playing: pause through videoManager and release the listener.
            if (curStatu) {
                videoManager.pauseView(this);
                if (audioListener != null) {
                    audioListener.release();
                }
            } else if (isPreparing() || isPaused()) {
                continuePlay();
            } else {
                start();
            }
        } else if (audioListener != null) {
            // Without a source nothing is played here; the listener only receives the pre-toggle
            // selection as its auto-play flag.
            audioListener.setAutoPlay(curStatu);
        }
        view.setSelected(!curStatu);
    }


    /**
     * Debounced; only a selected button reaches the listener, with true for next and false for
     * previous. Selection is set through setNextState and setPrevState.
     */
    void handleSelectionClick(View view, boolean isPositive) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (audioListener != null) {
            if (view.isSelected()) {
                audioListener.setControlsVisible(false, isPositive);
            }
        }
    }

    @Override
    public boolean isFloating() {
        // Reports the next button's selected state as the floating state.
        return nextButton.isSelected();
    }

    @Override
    public boolean isPaused() {
        // Also reports paused when there is no source and the play button is not selected.
        return super.isPaused() || (!playButton2.isSelected() && !hasSource);
    }

    public void setUp(VoiceInfo data) {
        // The cover counts as unchanged only if the new image matches both the previous item's
        // image and the last loaded URL. For example, on the first call, voiceInfo is null, so any
        // non-null image reloads. data must not be null.
        boolean coverSame = TextUtils.equals(data.getImgSrc(), voiceInfo == null ? null : voiceInfo.getImgSrc()) && TextUtils.equals(coverUrl, data.getImgSrc());
        voiceInfo = data;
        // A null or empty src means no source, which changes how onClick, onFocusChange and
        // isPaused behave.
        hasSource = !TextUtils.isEmpty(data.getSrc());
        coverChanged = !coverSame;
        coverPending = !coverSame;
        if (!coverSame) {
            loadCover(data.getImgSrc());
        }
        // The source and title go to the base player before the listener is told which voice is
        // now playing.
        setMediaUrl(data.getSrc(), data.getTitle());
        if (audioListener != null) {
            audioListener.playVoice(data);
        }
    }

    @Override
    public void userStateChange(boolean state) {
        // A false state closes playback through the close button's click path, including its
        // fast-click guard.
        if (!state) {
            closeButton.performClick();
        }
    }
}
