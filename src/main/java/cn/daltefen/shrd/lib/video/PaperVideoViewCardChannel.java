/*
 * Channel-list card video view that copies the seek bar's value into a thin progress bar. It
 * switches its start button, cover, action button and control panel as the bottom bar is shown or
 * hidden. Outside the finished state, fullscreen goes through ShareVideoFactory together with this
 * view's content object and share callback. initView assigns every extra view that the other
 * overrides use, so it must run before them. createNewInstance builds an instance of this same
 * class with the inner flag set, and copyStateTo copies the title text and the action-button click
 * handler onto such an instance.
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
import cn.daltefen.shrd.bean.ListContObject;

import com.bratetia.player.video.PPVideoView;

import sharing.ShareCallback;

import videoutil.ShareVideoFactory;

public class PaperVideoViewCardChannel extends PaperVideoViewCard {

    public PaperVideoViewCardChannel(@NonNull Context context) {
        super(context);
    }


    public PaperVideoViewCardChannel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public PaperVideoViewCardChannel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public PaperVideoViewCardChannel(Context context, AttributeSet attrs, int defStyleAttr, boolean inner) {
        super(context, attrs, defStyleAttr, inner);
    }

    /**
     * Content handed to ShareVideoFactory on fullscreen entry; while it is null, prepareVideoView
     * makes no fullscreen attempt after a start click.
     */
    private ListContObject contObject;

    /**
     * Passed to ShareVideoFactory.openFullscreen together with contObject.
     */
    private ShareCallback shareCallback;

    /**
     * Thin bar looked up in initView with max 10000; setBottomVisibility shows it only while the
     * bottom bar is hidden.
     */
    ProgressBar progressBar;

    /**
     * Visible only when the view is fullscreen and the bottom bar is shown at the same time.
     */
    View controlPanel;

    TextView titleView;

    /**
     * setBottomVisibility hides it on every call; copyStateTo points a copied instance's button at
     * this view's onActionClick.
     */
    ImageView actionButton;

    @Override
    public void updateProgress(long duration, long current) {
        super.updateProgress(duration, current);
        // This copies the seek bar's raw value. The thin bar's max is fixed at 10000 in initView,
        // so both must use that scale.
        progressBar.setProgress(seekBar.getProgress());
    }

    private void onActionClick(View view) {
    }

    /**
     * After playback has finished, the inherited fullscreen is used; otherwise ShareVideoFactory
     * opens fullscreen and the view it returns goes back to the caller.
     */
    @Override
    public PPVideoView enterFullscreen() {
        if (isPlaybackFinished()) {
            return super.enterFullscreen();
        }

        return ShareVideoFactory.openFullscreen(this, contObject, shareCallback);
    }

    /**
     * Picks M7 when fullscreen and L7 otherwise; initView looks up the same IDs whichever layout
     * is in use.
     */
    @Override
    protected int getLayout() {
        return isFullscreen() ? R.layout.M7 : R.layout.L7;
    }

    /**
     * The copy has no attributes and inner=true; being this class, it passes the instanceof check
     * in copyStateTo.
     */
    @Override
    protected PPVideoView createNewInstance() {
        return new PaperVideoViewCardChannel(context, null, 0, true);
    }

    @Override
    public void copyStateTo(PPVideoView target) {
        super.copyStateTo(target);
        // titleView and actionButton exist only on this class, so other PPVideoView targets
        // receive only the inherited state.
        if (target instanceof PaperVideoViewCardChannel) {
            PaperVideoViewCardChannel videoView = (PaperVideoViewCardChannel) target;
            videoView.getTag();
            videoView.titleView.setText(titleView.getText());
            // The method reference is bound to this source view, so clicks on the target run this
            // instance's handler.
            videoView.actionButton.setOnClickListener(this::onActionClick);
        }
    }

    @Override
    public void showPreparing() {
        super.showPreparing();
        // Once the base class has updated the preparing state, the start button is forced visible
        // whenever the bottom bar is showing.
        if (isBottomVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBottomVisibility(boolean isShow) {
        // Showing the bottom bar hides the thin bar, and hiding it shows the thin bar. Example:
        // when started, isShow=true and not buffering, the start button is visible; while
        // buffering it is gone.
        super.setBottomVisibility(isShow);
        // Restarts the progress task on every visibility change while playback has started.
        if (isStarted()) {
            startProgressTask();
        }
        coverView.setVisibility(GONE);
        progressBar.setVisibility(isShow ? GONE : VISIBLE);
        actionButton.setVisibility(GONE);
        if (isStarted()) {
            startButton.setVisibility(isShow && !isBuffering() ? VISIBLE : GONE);
        } else {
            startButton.setVisibility(isShow ? VISIBLE : GONE);
        }
        controlPanel.setVisibility(isFullscreen() && isShow ? VISIBLE : GONE);
    }

    @Override
    protected void initView() {
        // The base setup runs before these lookups; the max of 10000 is the scale that
        // updateProgress copies the seek value into.
        super.initView();
        progressBar = findViewById(R.id.jd);
        controlPanel = findViewById(R.id.control_panel);
        titleView = findViewById(R.id.rd);
        actionButton = findViewById(R.id.md);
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
        // The start button's selected state follows playback: it is cleared on complete, pause and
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
        // Matches setBottomVisibility, which also keeps the start button gone while buffering.
        if (!isBuffering()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        startButton.setSelected(false);
        // This variant also hides the start button on reset, so it stays gone until onStart or a
        // visibility change shows it again.
        startButton.setVisibility(GONE);
    }

    @Override
    protected void prepareVideoView() {
        // enterFullscreen hands contObject to ShareVideoFactory, so no fullscreen attempt is made
        // until it is set.
        if (contObject != null) {
            super.prepareVideoView();
        }
    }

    /**
     * The empty body means the inherited shrink-button setup never runs for this view.
     */
    @Override
    protected void setFullscreenShrinkButton(PPVideoView videoView) {
    }
}
