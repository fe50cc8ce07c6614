package com.bratetia.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.player.R;

/**
 * The player of a video's detail page. When its video ends it offers the next one (the next
 * layout, with the next video's title: play it now or cancel; a {@link NextPendingListener} hears
 * which), or, with no next video, a replay. In fullscreen its control panel (title and actions)
 * shows with the bottom bar. Subclasses hook in at findViews, onPrepared, onStop,
 * resetViewVisibility and the danmaku points (init when the views are found, resume on start,
 * pause on pause, state when the bar shows or hides).
 */
public class PPVideoViewNext extends PPVideoView {

    public interface NextPendingListener {
        /** The video ended and the next one is offered. */
        void onNextPending(PPVideoViewNext player);

        /** The offer was cancelled (byUser: by the cancel button). */
        void onNextCancel(PPVideoViewNext player, boolean byUser);

        /** The next video is to play now (byUser: by the play button). */
        void onNextPlay(PPVideoViewNext player, boolean byUser);
    }

    /** Loads a picture into the cover. */
    public interface ThumbLoader {
        void load(ImageView thumb);
    }

    protected View controlPanel;
    protected View nextLayout;
    protected View replayLayout;
    protected TextView nextTitleView;

    private NextPendingListener nextPendingListener;
    private boolean hasNextVideo;
    private String nextVideoTitle;

    public PPVideoViewNext(@NonNull Context context) {
        super(context);
    }

    public PPVideoViewNext(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewNext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PPVideoViewNext(Context context, AttributeSet attrs, int defStyleAttr, boolean isFullscreen) {
        super(context, attrs, defStyleAttr, isFullscreen);
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    protected void findViews() {
        controlPanel = findViewById(R.id.control_panel);
        nextLayout = findViewById(R.id.next_layout);
        replayLayout = findViewById(R.id.replay_layout);
        nextTitleView = findViewById(R.id.next_title);
        findViewById(R.id.next_play).setOnClickListener(v -> playNext(true));
        findViewById(R.id.next_cancel).setOnClickListener(v -> cancelNext(true));
        findViewById(R.id.replay).setOnClickListener(v -> {
            hideReplayLayout();
            clickStart();
        });
        initDanmaku();
    }

    /** The player in charge now: the fullscreen copy while there is one, else this. */
    public PPVideoViewNext getPendingPlayer() {
        View content = getRootView().findViewById(android.R.id.content);
        Object fullscreenView = content != null ? content.getTag(R.id.W) : null;
        return fullscreenView instanceof PPVideoViewNext ? (PPVideoViewNext) fullscreenView : this;
    }

    public void setNextPendingListener(NextPendingListener listener) {
        nextPendingListener = listener;
    }

    public void setHasNextVideo(boolean hasNextVideo) {
        this.hasNextVideo = hasNextVideo;
    }

    public void setNextVideoTitle(String title) {
        nextVideoTitle = title;
    }

    /** The size text ("width*height") of the video to play. */
    public void setVideoSize(String videoSize) {
        if (videoObject != null) {
            videoObject.setVideoSize(videoSize);
        }
    }

    /** Fills the cover picture now, through loader. */
    public void setThumbLoader(ThumbLoader loader) {
        if (loader != null && getThumb() != null) {
            loader.load(getThumb());
        }
    }

    /** Preparing, playing or paused. */
    public boolean isInProgressState() {
        return videoManager.isPreparingView(this) || videoManager.isStartedView(this)
                || videoManager.isPausedView(this);
    }

    /** A landscape video (as the player reads its size) uses system fullscreen, a portrait one not. */
    protected boolean usesSystemFullscreen() {
        return isPlaybackFinished();
    }

    protected boolean isBottomBarVisible() {
        return isBottomVisible();
    }

    protected boolean isBufferingState() {
        return isBuffering();
    }

    /** Restarts the progress and auto-hide timers. */
    protected void startTimers() {
        startProgressTask();
        startHideTimer();
    }

    protected void onPrepared() {
    }

    protected void onStop() {
    }

    /** A new video is set: the end-of-video layouts go away. */
    public void resetViewVisibility() {
        hideNextLayout();
        hideReplayLayout();
    }

    protected void initDanmaku() {
    }

    protected void resumeDanmaku() {
    }

    protected void pauseDanmaku() {
    }

    protected void notifyDanmakuState() {
    }

    protected void showNextLayout() {
        if (nextTitleView != null) {
            nextTitleView.setText(nextVideoTitle);
        }
        if (nextLayout != null) {
            nextLayout.setVisibility(VISIBLE);
        }
    }

    protected void hideNextLayout() {
        if (nextLayout != null) {
            nextLayout.setVisibility(GONE);
        }
    }

    protected void showReplayLayout() {
        if (replayLayout != null) {
            replayLayout.setVisibility(VISIBLE);
        }
    }

    protected void hideReplayLayout() {
        if (replayLayout != null) {
            replayLayout.setVisibility(GONE);
        }
    }

    private void playNext(boolean byUser) {
        hideNextLayout();
        if (nextPendingListener != null) {
            nextPendingListener.onNextPlay(this, byUser);
        }
    }

    private void cancelNext(boolean byUser) {
        hideNextLayout();
        showReplayLayout();
        if (nextPendingListener != null) {
            nextPendingListener.onNextCancel(this, byUser);
        }
    }

    @Override
    public void setUp(com.bratetia.player.source.PPVideoObject data) {
        super.setUp(data);
        resetViewVisibility();
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        onPrepared();
    }

    @Override
    public void onStart() {
        super.onStart();
        resumeDanmaku();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseDanmaku();
    }

    @Override
    public void onNormal() {
        super.onNormal();
        onStop();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (hasNextVideo) {
            showNextLayout();
            if (nextPendingListener != null) {
                nextPendingListener.onNextPending(this);
            }
        } else {
            showReplayLayout();
        }
    }

    @Override
    public void setBottomVisibility(boolean visible) {
        super.setBottomVisibility(visible);
        notifyDanmakuState();
    }
}
