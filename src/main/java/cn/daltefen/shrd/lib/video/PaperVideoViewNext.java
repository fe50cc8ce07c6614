/*
 * Video player view for regular content that adds a share button, title, thin bottom progress bar
 * and a separate fullscreen layout to PPVideoViewNext. findViews binds the extra views through
 * bindViews; progressBar, titleView and controlPanel are then used without null checks, while
 * shareButton may be absent. Without system fullscreen, entering fullscreen goes through
 * ShareVideoFactory with the stored content object and share callback, and copyStateTo carries the
 * share listener and title into the new PaperVideoViewNext copy. Playback callbacks keep the start
 * button's selected state matching whether it is playing.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ContentObject;

import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewNext;

import sharing.ShareCallback;
import click.ClickUtils;
import videoutil.ShareVideoFactory;

public class PaperVideoViewNext extends PPVideoViewNext {
    /**
     * Read only when entering fullscreen, where it is passed to ShareVideoFactory.
     */
    private ShareCallback shareCallback;
    /**
     * Called on share taps; copyStateTo hands it to fullscreen copies.
     */
    private ShareListener shareListener;
    private ContentObject contentObject;

    public ImageView shareButton;
    public ProgressBar progressBar;
    public TextView titleView;

    public PaperVideoViewNext(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewNext(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PaperVideoViewNext getPendingPlayer() {
        // Narrows the return type; the cast throws ClassCastException if the pending player is
        // another PPVideoView type.
        return (PaperVideoViewNext) super.getPendingPlayer();
    }

    public PaperVideoViewNext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaperVideoViewNext(Context context, AttributeSet attrs, int defStyleAttr, boolean t) {
        super(context, attrs, defStyleAttr, t);
    }

    /**
     * Only hides the button, and only in fullscreen; outside fullscreen the button keeps its
     * current visibility.
     */
    private void setShareVisibility(boolean show) {
        if (shareButton != null && isFullscreen()) {
            shareButton.setVisibility(GONE);
        }
    }

    @Override
    public void updateProgress(long progress, long max) {
        super.updateProgress(progress, max);
        progressBar.setProgress(seekBar.getProgress());
    }

    @Override
    public PPVideoView enterFullscreen() {
        if (usesSystemFullscreen()) {
            // With system fullscreen the base class handles it and the share callback and content
            // object are not used.
            return super.enterFullscreen();
        }
        return ShareVideoFactory.startFullscreen(PaperVideoViewNext.this, contentObject, shareCallback);
    }

    @Override
    protected int getLayout() {
        // The layout follows isFullscreen() at the moment it is requested.
        return isFullscreen() ? R.layout.paper_video_view_next_fullscreen : R.layout.paper_video_view_next;
    }

    @Override
    public void copyStateTo(PPVideoView target) {
        super.copyStateTo(target);

        // Only a PaperVideoViewNext target receives the listener and title, and its titleView must
        // already be bound.
        if (target instanceof PaperVideoViewNext) {
            ((PaperVideoViewNext) target).shareListener = shareListener;
            ((PaperVideoViewNext) target).titleView.setText(titleView.getText());
        }
    }

    @Override
    protected PPVideoView createNewInstance() {
        // Copies get null attributes, style 0 and the four-argument constructor's flag set to
        // true.
        return new PaperVideoViewNext(context, null, 0, true);
    }

    /**
     * Empty, so the base class's fullscreen shrink-button handling is not applied.
     */
    @Override
    protected void setFullscreenShrinkButton(PPVideoView videoView) {
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (isBottomBarVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void pauseDanmaku() {
        super.pauseDanmaku();
        // Pausing or initialising danmaku always hides the control panel, whatever the screen
        // mode.
        controlPanel.setVisibility(GONE);
    }

    @Override
    protected void initDanmaku() {
        super.initDanmaku();
        controlPanel.setVisibility(GONE);
    }

    @Override
    public void resetViewVisibility() {
        super.resetViewVisibility();
        progressBar.setVisibility(GONE);
        setShareVisibility(false);
    }

    @Override
    protected void notifyDanmakuState() {
        super.notifyDanmakuState();
        // After a danmaku state change the panel shows only in fullscreen.
        controlPanel.setVisibility(isFullscreen() ? VISIBLE : GONE);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        startButton.setSelected(false);
    }

    @Override
    public void onError() {
        super.onError();
        controlPanel.setVisibility(isFullscreen() ? VISIBLE : controlPanel.getVisibility());
    }

    @Override
    public void onPause() {
        super.onPause();
        startButton.setSelected(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        startButton.setSelected(true);
        // Unlike the live view, this does not also require the bottom bar to be visible.
        if (!isBufferingState()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void resumeDanmaku() {
        super.resumeDanmaku();
        controlPanel.setVisibility(isFullscreen() ? VISIBLE : GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        startButton.setSelected(false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        bindViews(this);

        // Gives the thin bar 10000 steps; updateProgress copies the seek bar's value into it.
        progressBar.setMax(10000);
    }

    public void bindViews(View parent) {
        shareButton = parent.findViewById(R.id.video_share);
        progressBar = parent.findViewById(R.id.bottom_progress);
        titleView = parent.findViewById(R.id.video_title);
        if (shareButton != null) {
            // Only bound when the layout has a share view.
            shareButton.setOnClickListener(view1 -> onShareButtonClick(view1));
        }
    }

    public void onShareButtonClick(View view) {
        // ignore repeated taps
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // With no listener set, a tap does nothing.
        if (shareListener != null) {
            shareListener.onShare(this);
        }
    }

    @Override
    public void setBottomVisibility(boolean show) {
        super.setBottomVisibility(show);
        if (isStarted()) {
            // Restarts the timers each time the bottom bar is toggled while playing.
            startTimers();
        }

        progressBar.setVisibility(show ? GONE : VISIBLE);

        if (isStarted()) {
            startButton.setVisibility(show && !isBufferingState() ? VISIBLE : GONE);
        } else {
            startButton.setVisibility(show ? VISIBLE : GONE);
        }

        controlPanel.setVisibility(isFullscreen() && show ? VISIBLE : GONE);
        // The title follows the control panel, so it shows only in fullscreen with the controls
        // shown.
        titleView.setVisibility(controlPanel.getVisibility());

        setShareVisibility(show);
    }

    public void setContentObject(ContentObject contentObject) {
        this.contentObject = contentObject;
    }

    public void setFullscreenShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setUpWithTitle(PPVideoObject videoObject, String title) {
        // titleView must already be bound by findViews; the title is set before the base setUp
        // runs.
        titleView.setText(title);
        super.setUp(videoObject);
    }

    /**
     * Receives the view whose share button was tapped.
     */
    public interface ShareListener {
        void onShare(PPVideoView videoView);
    }
}
