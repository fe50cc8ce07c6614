/*
 * A playback card for one VoiceInfo that mirrors its state from the shared AudioPlaybackManager
 * singleton and from the base card's playback hooks. While attached, the card is registered with
 * the manager as an activity listener, and it is removed again on detach, so manager callbacks
 * reach it only between those two events. Voice callbacks first check isSameVoice, so updates
 * about other voices don't show this card as playing or loading. The jump view tracks the loading
 * bar: it is shown on prepare, buffering and loaded active playback, and hidden on pause,
 * completion, error, reset and normal. While the user drags the seek bar, manager progress is
 * ignored, and on release the bar's position is sent to the manager.
 */
package cn.daltefen.shrd.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.VoiceInfo;

import com.bratetia.player.audio.PPAudioViewCard;

import app.audio.AudioPlaybackManager;

import app.playback.VoiceHost;

import player.PlayerUtils;

public class NormDetailAudioViewCard extends PPAudioViewCard implements VoiceHost {
    /**
     * The voice this card plays; getContId, isSameVoice, clicks and seeks all read it, and when it
     * is null getContId returns an empty id.
     */
    private VoiceInfo voiceInfo;

    private View jumpView;

    /**
     * True between the start and end of a seek-bar drag; onVoiceProgress skips updates then, so
     * the thumb is not pulled back under the finger.
     */
    private boolean seeking;

    public NormDetailAudioViewCard(@NonNull Context context) {
        super(context);
    }

    public NormDetailAudioViewCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormDetailAudioViewCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Two voices match only when both are non-null and both their source and content id are equal
     * under TextUtils.equals; a null on either side gives false.
     */
    private boolean isSameVoice(VoiceInfo voiceInfo) {
        if (this.voiceInfo != null && voiceInfo != null) {
            return TextUtils.equals(this.voiceInfo.getSrc(), voiceInfo.getSrc())
                    && TextUtils.equals(this.voiceInfo.getContId(), voiceInfo.getContId());
        } else {
            return false;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // jumpView is looked up in initViews, so this needs initViews to have run first.
        jumpView.setVisibility(GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Found in the layout returned by getLayout; every jump-view update in this class relies
        // on this lookup.
        jumpView = findViewById(R.id.zb);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        jumpView.setVisibility(GONE);
    }

    @Override
    public void updateVoiceState(VoiceInfo voiceInfo, boolean isActive) {
        boolean sameVoice = isSameVoice(voiceInfo);
        // For any other voice, progress drops to zero of the duration and seeking is switched off.
        if (!sameVoice) {
            updateProgress(0, duration);
            seekBar.setEnabled(false);
        }
        boolean isContIdStopped = AudioPlaybackManager.getInstance().isContIdStopped(getContId());
        boolean isContIdPaused = AudioPlaybackManager.getInstance().isContIdPaused(getContId());
        // Seeking is allowed only for this card's own voice while the manager reports its content
        // id as stopped or paused; while playing, or for other voices, the bar stays disabled.
        if (sameVoice && (isContIdStopped || isContIdPaused)) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(false);
        }
        // Selected means playing: the voice must be non-null, match this card, and be reported
        // active.
        boolean isPlaying = voiceInfo != null && sameVoice && isActive;
        playButton.setSelected(isPlaying);
        boolean isContLoaded = AudioPlaybackManager.getInstance().isContIdLoaded(getContId());
        // Loading bar and jump view follow loaded and active, and only for this card's own voice.
        loadingBar.setVisibility(sameVoice && isContLoaded && isActive ? VISIBLE : GONE);
        jumpView.setVisibility(sameVoice && isContLoaded && isActive ? VISIBLE : GONE);
    }

    @Override
    public void onVoicePlayState(VoiceInfo voiceInfo, boolean isPlaying) {
        // Play-state changes for other voices leave this card's loading bar and jump view
        // untouched.
        if (isSameVoice(voiceInfo)) {
            loadingBar.setVisibility(isPlaying ? VISIBLE : GONE);
            jumpView.setVisibility(isPlaying ? VISIBLE : GONE);
        }
    }

    @Override
    public void onVoiceSelected(VoiceInfo voiceInfo) {

    }

    @Override
    public Rect getAudioPosition() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        return rect;
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        jumpView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.x5;
    }

    @Override
    public void onVoiceProgress(VoiceInfo voiceInfo, int progress) {
        if (isSameVoice(voiceInfo) && !seeking) {
            // Progress arrives scaled to 0–10000 and is mapped onto the duration; for example
            // progress 2500 with duration 200000 gives 2500 * 200000 / 10000 = 50000.
            updateProgress((int) (progress * this.duration / 10000), this.duration);
        }
    }

    @Override
    public void onVoiceLoaded(VoiceInfo voiceInfo, boolean hasPrepare) {

    }

    @Override
    public void onClick(View v) {
        // Clicking only asks the manager to play; the card's buttons and bars then change through
        // the listener callbacks.
        AudioPlaybackManager.getInstance().play(getActivity(), voiceInfo);
    }

    @Override
    public Activity getActivity() {
        return PlayerUtils.getActivity(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach the controls are restored from the manager's state for this content id, since
        // state changes made while detached sent no callbacks here; unlike updateVoiceState, a
        // not-loaded id leaves the loading bar and jump view as they were.
        boolean isContIdStopped = AudioPlaybackManager.getInstance().isContIdStopped(getContId());
        boolean isContIdPaused = AudioPlaybackManager.getInstance().isContIdPaused(getContId());
        if (isContIdStopped || isContIdPaused) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(false);
        }
        boolean isPlaying = AudioPlaybackManager.getInstance().isContIdPlaying(getContId());
        playButton.setSelected(isPlaying);
        boolean isContLoaded = AudioPlaybackManager.getInstance().isContIdLoaded(getContId());
        if (isContLoaded) {
            loadingBar.setVisibility(View.VISIBLE);
            jumpView.setVisibility(View.VISIBLE);
        }
        // Paired with the removal in onDetachedFromWindow so the singleton stops calling the card
        // once it leaves the window.
        AudioPlaybackManager.getInstance().addActivityListener(this);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        jumpView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlaybackManager.getInstance().removeActivityListener(this);
    }

    @Override
    public void onError() {
        super.onError();
        jumpView.setVisibility(GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        jumpView.setVisibility(GONE);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        jumpView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The jump view is shown on start only if the manager also reports this content id as
        // playing.
        jumpView.setVisibility(AudioPlaybackManager.getInstance().isContIdPlaying(getContId()) ? VISIBLE : GONE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        super.onStartTrackingTouch(bar);
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        super.onStopTrackingTouch(bar);
        // Cleared before seeking so later progress callbacks are applied again; the seek uses the
        // bar's raw progress value.
        seeking = false;
        AudioPlaybackManager.getInstance().seekTo(voiceInfo, bar.getProgress());
    }

    @Override
    public void onNormal() {
        super.onNormal();
        jumpView.setVisibility(GONE);
    }

    @Override
    public String getContId() {
        return voiceInfo != null ? voiceInfo.getContId() : "";
    }
}
