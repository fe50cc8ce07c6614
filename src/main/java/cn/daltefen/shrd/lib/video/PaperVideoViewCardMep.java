/*
 * Card video view for the Mep list that copies the seek bar's value into a thin progress bar. It
 * switches the start button, cover and control panel when the bottom bar changes visibility.
 * Outside the finished state, it routes fullscreen through ShareVideoFactory with its content
 * object and share callback. initView must run before the other overrides, since they read the
 * views it assigns. copyStateTo carries the title text onto another instance of this class, such
 * as one made by createNewInstance.
 */
package cn.daltefen.shrd.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ListContObject;

import com.bratetia.player.video.PPVideoView;

import sharing.ShareCallback;

import videoutil.ShareVideoFactory;

public class PaperVideoViewCardMep extends PaperVideoViewCard {

    public PaperVideoViewCardMep(@NonNull Context context) {
        super(context);
    }

    public PaperVideoViewCardMep(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperVideoViewCardMep(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaperVideoViewCardMep(Context context, AttributeSet attrs, int defStyleAttr, boolean inner) {
        super(context, attrs, defStyleAttr, inner);
    }

    /**
     * Content passed to ShareVideoFactory when fullscreen opens.
     */
    private ListContObject contObject;

    /**
     * Handed to ShareVideoFactory.openFullscreen along with contObject.
     */
    private ShareCallback shareCallback;

    /**
     * Thin bar with max 10000, set in initView; it is visible only while the bottom bar is hidden.
     */
    ProgressBar progressBar;

    /**
     * Shown only in fullscreen while the bottom bar is showing.
     */
    View controlPanel;

    TextView titleView;

    @Override
    public void updateProgress(long duration, long current) {
        super.updateProgress(duration, current);
        // This copies the seek bar's raw value into a bar whose max is 10000, set in initView.
        progressBar.setProgress(seekBar.getProgress());
    }

    /**
     * A finished video falls back to the inherited fullscreen; otherwise the view returned by
     * ShareVideoFactory is returned.
     */
    @Override
    public PPVideoView enterFullscreen() {
        if (isPlaybackFinished()) {
            return super.enterFullscreen();
        }

        return ShareVideoFactory.openFullscreen(this, contObject, shareCallback);
    }

    @Override
    protected int getLayout() {
        // Layout follows the fullscreen state at the time of the call: M7 when fullscreen, L7
        // otherwise.
        return isFullscreen() ? R.layout.M7 : R.layout.L7;
    }

    @Override
    protected PPVideoView createNewInstance() {
        // Built with no attributes and inner=true, and of this class, so copyStateTo can fill in
        // its title.
        return new PaperVideoViewCardMep(context, null, 0, true);
    }

    @Override
    public void copyStateTo(PPVideoView target) {
        super.copyStateTo(target);
        // Only the title is copied on top of the inherited state; targets of another class get
        // just the inherited copy.
        if (target instanceof PaperVideoViewCardMep) {
            PaperVideoViewCardMep videoView = (PaperVideoViewCardMep) target;
            videoView.titleView.setText(titleView.getText());
        }
    }

    @Override
    public void showPreparing() {
        super.showPreparing();
        // After the base preparing step, the start button is kept visible whenever the bottom bar
        // is shown.
        if (isBottomVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBottomVisibility(boolean isShow) {
        // Example: when not started and isShow=false, the thin bar appears and the start button
        // and control panel are gone; with isShow=true in fullscreen, the panel appears and the
        // thin bar hides.
        super.setBottomVisibility(isShow);
        // The progress task is restarted on each call while playback has started.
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
        // The subclass lookups follow the base setup; the max of 10000 is the scale updateProgress
        // writes into.
        super.initView();
        progressBar = findViewById(R.id.jd);
        controlPanel = findViewById(R.id.control_panel);
        titleView = findViewById(R.id.rd);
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
        // Selected marks the start button as playing: it is cleared on complete, pause and reset,
        // and set in onStart.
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
        // The start button is left hidden while buffering, as setBottomVisibility does.
        if (!isBuffering()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Visibility is left to the base class and later calls; only the selected state is cleared
        // here.
        startButton.setSelected(false);
    }

    @Override
    protected void setFullscreenShrinkButton(PPVideoView videoView) {
    }
}
