/*
 * Builds an ad card from one inflated layout holding a video player, a web view, a showcase view
 * and a heel image, and reacts to events from them. Player state callbacks are cast to PPVideoView
 * and turned into play and sound icon visibility. Clicks on the jump icon, showcase, heel and the
 * ad video all end in onAdClick, which navigates with the card's content object. bindViews must
 * fill the view fields before any listener or handler uses them, which initView guarantees. The
 * disposables are cleared three seconds after detaching, and only if the card is still detached
 * then.
 */
package cn.daltefen.shrd.ui.advertise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.font.NavHelper;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.AdInfo;
import cn.daltefen.shrd.bean.ListContObject;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewAd;

import app.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import app.rx.RxHelper;

import click.ClickUtils;

/**
 * Acts as the ad player's state listener and as a load callback type for AdvertiseWebView;
 * onLoadSuccess hides the loading view.
 */
public class AdvertiseCardView extends FrameLayout implements PPVideoViewAd.AdStateListener, AdvertiseWebView.LoadCallback {

    public View bodyView;

    public PPVideoViewAd videoView;

    public ImageView playIcon;

    public ImageView soundIcon;

    public ImageView jumpIcon;

    public FrameLayout videoContainer;

    public AdvertiseWebView webView;

    public View loadingView;

    public ShowcaseView showcaseView;

    public FrameLayout frameContainer;

    public HeelView heelView;

    public View maskView;

    public ImageView tagImage;

    /**
     * Navigation targets for onAdClick, which prefers contObject when both are set.
     */
    private AdInfo adInfo;
    private ListContObject contObject;
    /**
     * Created in initView and cleared only by the delayed clearDisposables.
     */
    private CompositeDisposable disposables;

    public AdvertiseCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdvertiseCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertiseCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs three seconds after detach; the attach check keeps subscriptions when the card was
     * attached again within that delay.
     */
    private void clearDisposables() {
        if (!ViewCompat.isAttachedToWindow(this)) {
            disposables.clear();
        }
    }

    /**
     * Jump icon, showcase and heel clicks share onAdClick, so they also share its fast-click
     * guard.
     */
    private void onImageClick(View view) {
        onAdClick();
    }

    private void onShowcaseClick(View view) {
        onAdClick();
    }

    private void onHeelClicked(View view) {
        onAdClick();
    }

    private void onPlayIconClick(View view) {
        replayVideo();
    }

    private void onSoundIconClick(View view) {
        toggleMute(view);
    }

    /**
     * Receives the sound icon's new selected state from toggleMute.
     */
    private void setMute(boolean mute) {
        if (mute) {
            videoView.playAd();
        } else {
            videoView.pauseAd();
        }
    }

    /**
     * The layout is inflated without attaching and then added as the child, so bindViews can find
     * its ids. The player listeners must come after bindViews, because videoView is null until
     * then.
     */
    private void initView() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.e5, this, false));
        bindViews(this);
        // A click on the ad video takes the same path as the other click targets.
        this.videoView.setAdListener(this::onAdClick);
        videoView.addPlayListener(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Playing states show the sound icon and hide the play icon. Pause, error and completion show
     * the play icon for a replay. Prepare hides both icons.
     */
    public void handleStart(PPVideoView view) {
        playIcon.setVisibility(GONE);
        soundIcon.setVisibility(VISIBLE);
    }

    public void handleError(PPVideoView view) {
        playIcon.setVisibility(VISIBLE);
        soundIcon.setVisibility(GONE);
    }

    public void handlePause(PPVideoView view) {
        playIcon.setVisibility(VISIBLE);
        soundIcon.setVisibility(GONE);
    }

    public void handleComplete(PPVideoView view) {
        playIcon.setVisibility(VISIBLE);
        soundIcon.setVisibility(GONE);
    }

    public void handleResume(PPVideoView view) {
        playIcon.setVisibility(GONE);
        soundIcon.setVisibility(VISIBLE);
    }

    public void handlePrepare(PPVideoView view) {
        playIcon.setVisibility(GONE);
        soundIcon.setVisibility(GONE);
    }

    /**
     * Buffering leaves the icons unchanged; handleBufferingEnd restores the playing layout.
     */
    public void handleBuffering(PPVideoView view) {
    }

    public void handleBufferingEnd(PPVideoView view) {
        playIcon.setVisibility(GONE);
        soundIcon.setVisibility(VISIBLE);
    }

    public void handleNormal(PPVideoView view) {
    }

    /**
     * Each player callback casts to PPVideoView before delegating, so a player of any other type
     * throws ClassCastException.
     */
    @Override
    public void onPause(IPlayerView player) {
        handlePause((PPVideoView) player);
    }

    /**
     * The player's "other" state is shown like a completed video.
     */
    @Override
    public void onOther(IPlayerView player) {
        handleComplete((PPVideoView) player);
    }

    public void onPlayerResume(IPlayerView player) {
        handleResume((PPVideoView) player);
    }

    @Override
    public void onStart(IPlayerView player) {
        handleStart((PPVideoView) player);
    }

    @Override
    public void onBuffering(IPlayerView player) {
        handleBuffering((PPVideoView) player);
    }

    public void onPlayerBufferingEnd(IPlayerView player) {
        handleBufferingEnd((PPVideoView) player);
    }

    @Override
    public void onPrepare(IPlayerView player) {
        handlePrepare((PPVideoView) player);
    }

    @Override
    public void onError(IPlayerView player) {
        handleError((PPVideoView) player);
    }

    @Override
    public void onNormal(IPlayerView player) {
        handleNormal((PPVideoView) player);
    }

    @Override
    public void onBefore(IPlayerView player) {
    }

    /**
     * A reset is treated like the normal state, which changes nothing.
     */
    @Override
    public void onReset(IPlayerView player) {
        handleNormal((PPVideoView) player);
    }

    /**
     * The icon's selected state mirrors the player's mute flag, and toggleMute later reads it
     * back.
     */
    @Override
    public void onAdStateChanged(boolean mute) {
        soundIcon.setSelected(mute);
    }

    /**
     * The clear is delayed rather than done here, so a short detach and reattach keeps running
     * subscriptions.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxHelper.delaySeconds(3L, this::clearDisposables);
    }

    @Override
    public void onLoadSuccess() {
        loadingView.setVisibility(GONE);
    }

    /**
     * A failed load leaves the loading view visible.
     */
    @Override
    public void onLoadError() {

    }

    /**
     * HeelView only stores the flag and reads it when it attaches its scroll listener.
     */
    public void setSupportAppBar(boolean supported) {
        heelView.setSupportAppBar(supported);
        showcaseView.setSupportAppBar(supported);
    }

    /**
     * Looks up every child view and wires the click listeners. Any id missing from the layout
     * leaves its field null, and the listener calls below then throw.
     */
    public void bindViews(View rootView) {
        bodyView = rootView.findViewById(R.id.I8);
        videoView = rootView.findViewById(R.id.N8);
        playIcon = rootView.findViewById(R.id.M8);
        soundIcon = rootView.findViewById(R.id.K8);
        jumpIcon = rootView.findViewById(R.id.F8);
        videoContainer = rootView.findViewById(R.id.Q8);
        webView = rootView.findViewById(R.id.P8);
        loadingView = rootView.findViewById(R.id.R8);
        showcaseView = rootView.findViewById(R.id.L8);
        frameContainer = rootView.findViewById(R.id.D8);
        heelView = rootView.findViewById(R.id.C8);
        maskView = rootView.findViewById(R.id.E8);
        tagImage = rootView.findViewById(R.id.J8);
        jumpIcon.setOnClickListener(v -> onImageClick(v));
        showcaseView.setOnClickListener(v -> onShowcaseClick(v));
        heelView.setOnClickListener(v -> onHeelClicked(v));
        playIcon.setOnClickListener(v -> onPlayIconClick(v));
        soundIcon.setOnClickListener(v -> onSoundIconClick(v));
    }

    /**
     * Drops the click if it comes too soon after the last one, checked against the jump icon id
     * for all click sources. Otherwise it navigates with contObject, falls back to adInfo's
     * object, and does nothing when both are null.
     */
    public void onAdClick() {
        if (ClickUtils.isFastClick(R.id.F8)) {
            return;
        }
        if (contObject != null) {
            NavHelper.doNothingWithContObject(contObject);
        } else if (adInfo != null) {
            NavHelper.doNothingWithContObject(adInfo.getListContObject());
        }
    }

    /**
     * Flips the clicked icon's selection and passes the new state on, so a selected icon leads to
     * setMute(true).
     */
    public void toggleMute(View muteLayout) {
        boolean isMute = muteLayout.isSelected();
        muteLayout.setSelected(!isMute);
        setMute(!isMute);
    }

    /**
     * Plays only with a network connection; otherwise shows a toast string from the player
     * library.
     */
    public void replayVideo() {
        if (App.isNetConnected()) {
            videoView.startPlayback();
        } else {
            ToastUtils.show(com.bratetia.player.R.string.b);
        }
    }
}
