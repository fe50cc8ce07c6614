/*
 * Hosts one ad in video, image or web mode, chosen by bindAd from the ad type, and reports user
 * actions through EventBus. The constructor inflates the layout, binds the child views and listens
 * to the video player. Player state callbacks are forwarded to onVideo* hooks; only the start and
 * skip-state hooks act here. Taps on the image, ad events from the player and push-item taps post
 * a PushClickEvent, while jump lists from the web ad post an AppEvents. Video and image sources
 * come from a cached file when one exists, and from the ad's URL otherwise. bindAd must run before
 * any of this, since the show and load methods read adInfo.
 */
package cn.daltefen.shrd.ui.advertise.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.AdInfo;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewAd;

import app.toast.FileUtils2;

import event.AppEvents;
import event.PushClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import app.util2.CheckUtils;

import app.rx.AdCache;

import image.ImageLoader;

public class WelcomeAdvertiseView extends FrameLayout implements PPVideoViewAd.AdStateListener,
        PPVideoViewAd.AdListener {
    public ImageView topImage;
    public PPVideoViewAd videoView;
    public ImageView imageView;
    public AdvertiseWebView webView;
    public ImageView muteButton;
    public FrameLayout videoLayout;
    public FrameLayout imageLayout;
    public FrameLayout webLayout;
    public ImageView playIcon;
    public View skipView;
    public View pushItemView;
    public View fullPushItemView;
    public TextView pushItemText;
    public TextView fullPushItemText;

    private AdInfo adInfo;
    /**
     * Compared against "advertising_welcome_type" to decide skip-view visibility and whether the
     * video gets a cover image.
     */
    private String placementType;

    public WelcomeAdvertiseView(@NonNull Context context) {
        this(context, null);
    }

    public WelcomeAdvertiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeAdvertiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The cache lookup and autoSound read the adInfo field, while the URL and video check read the
     * parameter. bindAd passes the same object to both. Sound is forced off unless the ad's
     * autoSound toggle is on.
     */
    private void showVideoAd(AdInfo adInfo) {
        imageLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        webLayout.setVisibility(View.GONE);
        File videoCache = AdCache.getCachedFile(this.adInfo.getVideoURL());
        boolean forceMute = !CheckUtils.isToggleOn(this.adInfo.getAutoSound());

        videoView.setUpAd(FileUtils2.exists(videoCache) ? videoCache.getAbsolutePath()
                : adInfo.getVideoURL(), CheckUtils.isVideoAd(adInfo), forceMute);
        // 非开屏类型时，视频封面加载广告图片
        if (!isWelcomeType()) {
            videoView.setThumbCallback(cover -> loadImageInto(cover));
        }
        // The ad listener is attached before playback starts, and restart-on-complete is set after
        // starting.
        videoView.setAdListener(this);
        videoView.startPlayback();
        videoView.setRestartOnComplete(true);
    }

    private void showImageAd() {
        imageLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.GONE);
        // Posting defers the load to a later pass of the message loop, after the visibility switch
        // has been queued.
        imageView.post(this::reloadImage);
    }

    private void reloadImage() {
        loadImageInto(imageView);
    }

    private void showWebAd() {
        // Only web mode also hides the top image.
        topImage.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        webView.load(adInfo);
        webView.addJumpListener(this::postJumpList);
    }

    /**
     * A selected state of true resumes the ad with playAd, and false pauses it.
     */
    private void setMute(boolean toggleMute) {
        if (toggleMute) {
            videoView.playAd();
        } else {
            videoView.pauseAd();
        }
    }

    private void initView() {
        // Inflated without attaching and then added, so the inflated root becomes this frame's
        // only child. bindViews then searches the whole tree from this view.
        View wrapView = LayoutInflater.from(getContext()).inflate(R.layout.b6, this, false);
        addView(wrapView);
        bindViews(this);
        // Must follow bindViews, which is what assigns videoView.
        videoView.addPlayListener(this);
    }

    /**
     * A null list is dropped; otherwise the list is sent out as an AppEvents through EventBus.getDefault().post.
     */
    private void postJumpList(ArrayList jumpInfoList) {
        if (jumpInfoList != null) {
            EventBus.getDefault().post(new AppEvents().setList(jumpInfoList));
            TextUtils.equals(placementType, "advertising_welcome_type");
        }
    }

    public void onVideoStart(PPVideoView playerView) {
        playIcon.setVisibility(View.GONE);
        // Fades the skip view out over 200 ms. Setting it to GONE at the end is needed because an
        // AlphaAnimation without fill-after leaves the view visible once it finishes.
        if (skipView.getVisibility() == View.VISIBLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                    animation.setDuration(200);
                    skipView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            skipView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Stores placementType and adInfo before dispatching, because every show method reads these
     * fields. Type one selects video and type zero selects image; any other value selects web,
     * which never shows a push item.
     */
    public void bindAd(AdInfo adInfo, String placementType, boolean enableThirdPush) {
        this.placementType = placementType;
        this.adInfo = adInfo;
        if (CheckUtils.isFlagOne(adInfo.getAdtype())) {
            showVideoAd(adInfo);
            showPushItem(adInfo, enableThirdPush);
        } else if (CheckUtils.isZeroFlag(adInfo.getAdtype())) {
            showImageAd();
            showPushItem(adInfo, enableThirdPush);
        } else {
            showWebAd();
        }
    }

    /**
     * Shows the full-width push item when fullShow is checked, otherwise the standard one. Nothing
     * here hides an item that is already visible.
     */
    private void showPushItem(AdInfo adInfo, boolean enableThirdPush) {
        if (!enableThirdPush) {
            return;
        }
        if (CheckUtils.isOptionEnabled(adInfo.getNeedShowThirdPushItem())) {
            if (CheckUtils.isChecked(adInfo.getFullShow())) {
                fullPushItemView.setVisibility(View.VISIBLE);
                fullPushItemText.setText(adInfo.getPushItemContent());
            } else {
                pushItemView.setVisibility(View.VISIBLE);
                pushItemText.setText(adInfo.getPushItemContent());
            }
        }
    }

    /**
     * Public, so any root containing these ids can be bound. It also wires the image, mute and
     * push-item clicks.
     */
    public void bindViews(View rootView) {
        muteButton = rootView.findViewById(R.id.K8);
        videoView = rootView.findViewById(R.id.N8);
        imageView = rootView.findViewById(R.id.F8);
        webView = rootView.findViewById(R.id.P8);
        videoLayout = rootView.findViewById(R.id.I8);
        imageLayout = rootView.findViewById(R.id.H8);
        webLayout = rootView.findViewById(R.id.G8);
        topImage = rootView.findViewById(R.id.m);
        playIcon = rootView.findViewById(R.id.uj);
        skipView = rootView.findViewById(R.id.O8);
        pushItemView = rootView.findViewById(R.id.E5);
        pushItemText = rootView.findViewById(R.id.D5);
        fullPushItemView = rootView.findViewById(R.id.c5);
        fullPushItemText = rootView.findViewById(R.id.b5);
        imageLayout.setOnClickListener(this::onImageClick);
        muteButton.setOnClickListener(this::onMuteClick);
        pushItemView.setOnClickListener(this::onPushItemClick);
        fullPushItemView.setOnClickListener(this::onFullPushItemClick);
    }

    private void onImageClick(View v) {
        onClickAd();
    }

    private void onMuteClick(View v) {
        toggleMute(v);
    }

    private void onPushItemClick(View v) {
        sendPushClick();
    }

    private void onFullPushItemClick(View v) {
        sendPushClick();
    }

    /**
     * The click is forwarded only when onlyCanClickPushItem is empty or zero. Otherwise only the
     * push items produce a PushClickEvent.
     */
    public void onClickAd() {
        if (adInfo != null) {
            if (CheckUtils.isEmptyOrZero(adInfo.getOnlyCanClickPushItem())) {
                TextUtils.equals(placementType, "advertising_welcome_type");
                EventBus.getDefault().post(new PushClickEvent());
            }
        }
    }

    @Override
    public void onAdEvent() {
        if (adInfo != null && CheckUtils.isEmptyOrZero(adInfo.getOnlyCanClickPushItem())) {
            TextUtils.equals(placementType, "advertising_welcome_type");
            EventBus.getDefault().post(new PushClickEvent());
        }
    }

    /**
     * Flips the button's selected state and passes the new state to setMute, so each tap
     * alternates between play and pause.
     */
    public void toggleMute(View v) {
        boolean currentToggle = v.isSelected();
        v.setSelected(!currentToggle);
        setMute(v.isSelected());
    }

    /**
     * Unlike onClickAd, ignores onlyCanClickPushItem and posts whenever an ad is bound.
     */
    public void sendPushClick() {
        if (adInfo != null) {
            TextUtils.equals(placementType, "advertising_welcome_type");
            EventBus.getDefault().post(new PushClickEvent());
        }
    }

    /**
     * Used for the image ad and for the video cover in non-welcome placements. It reads the adInfo
     * field, so it must not run before bindAd.
     */
    private void loadImageInto(ImageView imageView) {
        File imageCache = AdCache.getCachedFile(adInfo.getCreative());
        ImageLoader.getInstance().load(FileUtils2.exists(imageCache)
                        ? imageCache.getAbsolutePath() : adInfo.getCreative(), imageView,
                ImageLoader.adOptions(adInfo));
    }

    private boolean isWelcomeType() {
        return TextUtils.equals(placementType, "advertising_welcome_type");
    }

    /**
     * Keeps the mute button's selected state in step with the player's forced-mute state.
     */
    @Override
    public void onAdStateChanged(boolean forceMute) {
        muteButton.setSelected(forceMute);
    }

    /**
     * Each player callback casts to PPVideoView before forwarding. An IPlayerView of another type
     * would raise ClassCastException.
     */
    @Override
    public void onBefore(IPlayerView playerView) {
        onVideoPlay((PPVideoView) playerView);
    }

    @Override
    public void onPause(IPlayerView playerView) {
        onVideoPause((PPVideoView) playerView);
    }

    @Override
    public void onPrepare(IPlayerView playerView) {
        onVideoPrepared((PPVideoView) playerView);
    }

    @Override
    public void onReset(IPlayerView playerView) {
        onVideoRelease((PPVideoView) playerView);
    }

    @Override
    public void onOther(IPlayerView playerView) {
        onVideoComplete((PPVideoView) playerView);
    }

    @Override
    public void onStart(IPlayerView playerView) {
        onVideoStart((PPVideoView) playerView);
    }

    @Override
    public void onNormal(IPlayerView playerView) {
        onVideoSkipState((PPVideoView) playerView);
    }

    @Override
    public void onBuffering(IPlayerView playerView) {
        onVideoBuffer((PPVideoView) playerView);
    }

    @Override
    public void onError(IPlayerView playerView) {
        onVideoError((PPVideoView) playerView);
    }

    public void onVideoError(PPVideoView playerView) {
    }

    public void onVideoSkipState(PPVideoView playerView) {
        // The skip view is shown only for the welcome placement and hidden everywhere else.
        skipView.setVisibility(isWelcomeType() ? View.VISIBLE : View.GONE);
    }

    public void onVideoBuffer(PPVideoView playerView) {
    }

    public void onVideoPlay(PPVideoView playerView) {
    }

    public void onVideoPause(PPVideoView playerView) {
    }

    public void onVideoPrepared(PPVideoView playerView) {
    }

    public void onVideoRelease(PPVideoView playerView) {
    }

    public void onVideoComplete(PPVideoView playerView) {
    }
}
