/*
 * Live-stream player view that adds a thin bottom progress bar and a control panel to
 * PPVideoViewLive, and updates them and the start button from playback callbacks. initView binds
 * both extra views, and every later override uses them without null checks, so initView must run
 * before any callback fires. setBottomVisibility is the central switch: the thin bar shows only
 * while the bottom controls are hidden, and the control panel only in fullscreen with controls
 * shown. setUp passes a LiveBody's URL to setUpLive.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.body.LiveBody;

import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewLive;

public class PaperVideoViewLive extends PPVideoViewLive {
    public ProgressBar progressBar;
    public View controlPanel;

    public PaperVideoViewLive(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewLive(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewLive(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateProgress(long progress, long max) {
        super.updateProgress(progress, max);
        // Copies the seek bar's position rather than recomputing it from progress and max;
        // initView gives the thin bar a max of 10000.
        progressBar.setProgress(seekBar.getProgress());
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        if (isBottomVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void hideOverlays() {
        super.hideOverlays();
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        startButton.setSelected(false);
    }

    @Override
    public void onError() {
        super.onError();
        // In fullscreen an error forces the control panel visible; otherwise its current
        // visibility is reassigned unchanged.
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
        if (!isBuffering() && isBottomVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onNormal() {
        super.onNormal();
        startButton.setSelected(false);
    }

    @Override
    protected void initView() {
        super.initView();
        bindProgressBar(this);
        controlPanel = findViewById(R.id.control_panel);

        // Sets the thin bar's range to 10000 steps.
        progressBar.setMax(10000);
    }

    @Override
    protected int getLayout() {
        return R.layout.paper_video_view_live;
    }

    @Override
    protected void setNormalExpandButton(PPVideoView videoView) {
        shrinkButton.setImageResource(R.drawable.ic_video_expand);
    }

    @Override
    protected void setFullscreenShrinkButton(PPVideoView videoView) {
        shrinkButton.setImageResource(R.drawable.ic_video_shrink);
    }

    @Override
    public void setBottomVisibility(boolean show) {
        super.setBottomVisibility(show);
        // Restarts the progress task whenever playback is running, each time the bottom bar is
        // toggled.
        if (isStart()) {
            startProgressTask();
        }

        // The thin bar is the inverse of the bottom controls: show=true hides it, show=false shows
        // it.
        progressBar.setVisibility(show ? GONE : VISIBLE);

        if (isStart()) {
            // While playing, a buffering player keeps the start button hidden even when the
            // controls are shown.
            startButton.setVisibility(show && !isBuffering() ? VISIBLE : GONE);
        } else {
            startButton.setVisibility(show ? VISIBLE : GONE);
        }

        // Example: not fullscreen with show=true gives GONE, because both conditions must hold.
        controlPanel.setVisibility(isFullscreen() && show ? VISIBLE : GONE);
    }

    public void setUp(LiveBody body) {
        // Only the body's live URL is read.
        setUpLive(body.getLiveUrl(), 0, true);
    }

    /**
     * Public so another parent view can supply the bar; findViewById returns null if the parent
     * has no bottom_progress view, and later calls would then fail.
     */
    public void bindProgressBar(View parent) {
        progressBar = parent.findViewById(R.id.bottom_progress);
    }

}
