/*
 * Plays an ad video inside a list card, keeping its mute state in adPlaying, which isMute()
 * returns. Each change to that flag is pushed through notifyAdStateChanged to the play listeners
 * that implement AdStateListener. Auto-play is armed in onAttachedToWindow and tried once on the
 * next scroll-idle callback from the card base class, and only when the manager's current view is
 * not busy. Each player state callback hides overlays and refreshes the cover, and taps on the
 * thumbnail go to an AdListener instead of toggling playback.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.R;

import java.util.ArrayList;

import listener.PlayListener;
import player.PlayerUtils;

public class PPVideoViewAd extends PPVideoViewCard {

    /**
     * Receives tap events from onTouchToggle; taps are ignored while it is null.
     */
    private AdListener adListener;
    /**
     * Height-to-width ratio used by onMeasure, read from the ratio styleable with 0.5625 as the
     * default.
     */
    private float aspectRatio;
    //是否显示标签
    private boolean adVisible;
    /**
     * True means muted here, because isMute() returns this field; an ad therefore starts muted
     * until playWithOptions, setUpAd or pauseAd changes it.
     */
    private boolean adPlaying = true;
    /**
     * Second mute flag, set only by playWithOptions and passed to start() as its second argument,
     * separate from adPlaying.
     */
    private boolean muted = false;
    //待自动播放
    private boolean pendingAutoPlay;
    //当播放结束后，重新从头开始播放
    private boolean restartOnComplete = false;

    /**
     * Chains through the two- and three-argument constructors, so the styled ratio attribute is
     * read on every construction path.
     */
    public PPVideoViewAd(@NonNull Context context) {
        this(context, null);
    }

    //当前没有播放器，或当前播放器未被占用时，才允许自动播放
    private boolean canAutoPlay() {
        // Returns false only when the manager has a current view that is not normal and is either
        // started or preparing; a missing view, a normal view, or any other state allows
        // auto-play.
        IPlayerView currentView = videoManager.getCurrentView();
        if (currentView == null) return true;
        if (currentView.isNormal()) return true;
        if (videoManager.isStartedView(currentView) || videoManager.isPreparingView(currentView)) {
            return false;
        }
        return true;
    }

    /**
     * On regaining focus an audible ad goes through playAd, which mutes it when the manager
     * allows; losing focus defers to the base pause handling.
     */
    @Override
    public void resumeOrPauseForFocus(boolean hasFocus) {
        if (hasFocus) {
            if (!this.isMute()) {
                this.playAd();
            }
        } else {
            super.resumeOrPauseForFocus(false);
        }
    }

    /**
     * After the base class plays, the audioFocus argument becomes the mute flag, so the value
     * reported to AdStateListener follows the options just used.
     */
    @Override
    public void playWithOptions(boolean audioFocus, boolean muted, int restorePosition) {
        super.playWithOptions(audioFocus, muted, restorePosition);
        adPlaying = audioFocus;
        this.muted = muted;
        notifyAdStateChanged();
    }

    /**
     * Replaces the base tap toggle: a tap only raises onAdEvent, and playback state is left alone.
     */
    @Override
    public void onTouchToggle() {
        if (adListener != null) {
            adListener.onAdEvent();
        }
    }

    /**
     * The card base calls this only when scrolling stops with the view fully visible.
     */
    @Override
    protected void onScrollIdle() {
        super.onScrollIdle();
        if (pendingAutoPlay) {
            autoPlayIfNeeded();
            // Cleared after a single attempt, even when canAutoPlay refused, so the view tries
            // auto-play only once per attach.
            pendingAutoPlay = false;
        }
    }

    @Override
    public void onNormal() {
        super.onNormal();
        this.hideOverlays();
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        this.thumb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Arms one auto-play attempt, which onScrollIdle consumes on the next idle scroll state.
        this.pendingAutoPlay = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.hideOverlays();
        this.thumb.setVisibility(View.VISIBLE);
        updateVisibility();
        // With restartOnComplete set, onStart runs right after the completion handling, so the
        // cover and overlays go back to their started state.
        if (restartOnComplete) {
            onStart();
        }
    }

    @Override
    public void onError() {
        super.onError();
        this.hideOverlays();
        this.thumb.setVisibility(View.VISIBLE);
        updateVisibility();
    }

    /**
     * Unconstrained dimensions are filled in before the base measure, which always receives
     * EXACTLY specs. For example, a non-exact width becomes the screen width (say 1080), and a
     * non-exact height becomes (int)(1080 * 0.5625) = 607.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            width = PlayerUtils.getScreenWidth(context);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int) (width * aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.hideOverlays();
        this.updateVisibility();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        this.hideOverlays();
        this.thumb.setVisibility(View.VISIBLE);
        updateVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.hideOverlays();
        updateVisibility();
    }

    /**
     * Mutes the ad (the sound button): does nothing unless the manager reports this view
     * auto-playable and adPlaying (muted) is false.
     */
    public void playAd() {
        // Both the manager's permission and the current not-muted state are required, so a
        // repeated call leaves the volume and the listeners alone.
        if (!videoManager.canAutoPlay(this)) return;
        if (isMute()) return;
        adPlaying = true;
        videoManager.setVolume(0f);
        notifyAdStateChanged();
    }

    @Override
    public void reset() {
        super.reset();
        this.hideOverlays();
        this.thumb.setVisibility(View.VISIBLE);
        updateVisibility();
    }

    private void onAdClick(View view) {
        onTouchToggle();
    }

    @Override
    public boolean isMute() {
        return adPlaying;
    }

    /**
     * Only listeners that implement AdStateListener are told; each receives the current isMute()
     * value. playListeners is cast to ArrayList here.
     */
    protected void notifyAdStateChanged() {
        for (PlayListener playListener : (ArrayList<PlayListener>) playListeners) {
            if (playListener instanceof AdStateListener) {
                ((AdStateListener) playListener).onAdStateChanged(this.isMute());
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The thumbnail acts as the ad's click target and is routed to onTouchToggle.
        this.thumb.setOnClickListener(this::onAdClick);
    }

    @Override
    public boolean enableShow4GTip() {
        return false;
    }

    /**
     * The URL is set first and the cover visibility refreshed, then the mute flag is stored and
     * broadcast, so listeners see the state of the new ad.
     */
    public void setUpAd(String url, boolean adVisible, boolean adPlaying) {
        super.setUp(url);
        this.adVisible = adVisible;
        updateVisibility();
        this.adPlaying = adPlaying;
        notifyAdStateChanged();
    }

    /**
     * Public entry point that the deferred attach path uses, subject to the same busy-view check.
     */
    public void autoPlayIfNeeded() {
        if (!canAutoPlay()) return;
        startPlayback();
    }

    /**
     * Does nothing when the URL is empty or PlayerUtils reports no network connection.
     */
    public void startPlayback() {
        boolean networkAvailable = !TextUtils.isEmpty(getUrl()) && PlayerUtils.isNetworkConnected(context);
        if (!networkAvailable) return;
        // Passes adPlaying (the isMute value) first and the separate muted flag second.
        start(isMute(), isMuted());
    }

    /**
     * Mirror of playAd, unmutes: acts only when the view is auto-playable and adPlaying is true.
     */
    public void pauseAd() {
        // Changes happen only while muted and allowed by the manager; volume goes to full and
        // listeners are told.
        if (!videoManager.canAutoPlay(this)) return;
        if (!this.isMute()) return;
        adPlaying = false;
        videoManager.setVolume(1f);
        notifyAdStateChanged();
    }

    /**
     * The cover follows adVisible from setUpAd and is re-applied after each state callback,
     * because the base handling may change it.
     */
    private void updateVisibility() {
        this.coverView.setVisibility(adVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean allowFocusResume() {
        return true;
    }

    @Override
    protected boolean allowToastCallback() {
        return false;
    }

    /**
     * Listeners of this type must be added to playListeners to receive the mute flag from
     * notifyAdStateChanged.
     */
    public interface AdStateListener extends PlayListener {
        void onAdStateChanged(boolean audioFocus);
    }

    public interface AdListener {
        void onAdEvent();
    }

    public PPVideoViewAd(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPVideoViewAd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PPVideoViewAd);
        // The TypedArray is recycled right after the one read, as the platform requires.
        aspectRatio = array.getFloat(R.styleable.PPVideoViewAd_ratio, 0.5625f);
        array.recycle();
    }

    /**
     * Routes the plain start through the same two mute flags used by startPlayback.
     */
    @Override
    public void start() {
        start(isMute(), isMuted());
    }

    @Override
    protected boolean allowSaveProgress() {
        return false;
    }

    @Override
    protected void notifyScrollOut() {
        //ad will not stop playing when scroll out
    }

    @Override
    protected void notifyScrollIn() {
        //ad will not start play when scroll in
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Read in onComplete to decide whether to enter onStart again.
     */
    public void setRestartOnComplete(boolean restartOnComplete) {
        this.restartOnComplete = restartOnComplete;
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_video_view_ad;
    }

    @Override
    public int getMediaType() {
        return 3;
    }

    @Override
    public int getScaleType() {
        return 2;
    }
}
