/*
 * Card video view for news lists that copies the seek bar into a thin progress bar. It swaps the
 * start button, cover and control panel as the bottom bar shows or hides. It keeps the inherited
 * enterFullscreen and the start-click fullscreen switch from PaperVideoViewCard. initView looks up
 * the extra views that every other override here reads, so it must run first.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

import com.bratetia.player.video.PPVideoView;

public class PaperVideoViewCardNews extends PaperVideoViewCard {

    public PaperVideoViewCardNews(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewCardNews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewCardNews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaperVideoViewCardNews(Context context, AttributeSet attrs, int defStyleAttr, boolean inner) {
        super(context, attrs, defStyleAttr, inner);
    }

    /**
     * Thin bar looked up in initView with max 10000; it is visible only while the bottom bar is
     * hidden.
     */
    ProgressBar progressBar;

    /**
     * Shown only when the view is fullscreen and the bottom bar is showing.
     */
    View controlPanel;

    @Override
    public void updateProgress(long duration, long current) {
        super.updateProgress(duration, current);
        // The progress bar's max is 10000, set in initView, so the copied seek value is read on
        // that scale.
        progressBar.setProgress(seekBar.getProgress());
    }

    @Override
    protected int getLayout() {
        // M7 is used while fullscreen and L7 otherwise; both must contain the IDs that initView
        // looks up.
        return isFullscreen() ? R.layout.M7 : R.layout.L7;
    }

    @Override
    protected PPVideoView createNewInstance() {
        // Creates an instance of this class without attributes and with the inner flag set.
        return new PaperVideoViewCardNews(context, null, 0, true);
    }

    @Override
    public void showPreparing() {
        super.showPreparing();
        // After the base preparing step, the start button stays visible whenever the bottom bar is
        // showing.
        if (isBottomVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBottomVisibility(boolean isShow) {
        // The thin bar and the full controls take turns. Example: when started, isShow=true and
        // buffering, the start button is gone and the thin bar hides; when not started, the start
        // button simply follows isShow.
        super.setBottomVisibility(isShow);
        // Restarts the progress task whenever playback has started, on either visibility change.
        if (isStarted()) {
            startProgressTask();
        }
        coverView.setVisibility(GONE);
        progressBar.setVisibility(isShow ? GONE : VISIBLE);
        if (isStarted()) {
            startButton.setVisibility(isShow && !isBuffering() ? VISIBLE : GONE);
        } else {
            startButton.setVisibility(isShow ? VISIBLE : GONE);
        }
        controlPanel.setVisibility(isFullscreen() && isShow ? VISIBLE : GONE);
    }

    @Override
    protected void initView() {
        // The lookups come after the base setup, and the max of 10000 sets the scale for the
        // copied seek value.
        super.initView();
        progressBar = findViewById(R.id.jd);
        controlPanel = findViewById(R.id.control_panel);
        progressBar.setMax(10000);
    }

    @Override
    protected void hideOverlays() {
        super.hideOverlays();
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The start button's selected flag tracks playing: it is cleared here, on pause and on
        // reset, and set on start.
        startButton.setSelected(false);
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
        // The start button stays hidden during buffering, consistent with setBottomVisibility.
        if (!isBuffering()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        startButton.setSelected(false);
    }

    @Override
    protected void setFullscreenShrinkButton(PPVideoView videoView) {
    }
}
