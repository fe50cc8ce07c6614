/*
 * Binds a video news card in a RecyclerView: a channel video player with watermark and overlay
 * controls, text fields, praise, and comment, forward and share buttons. Player state callbacks
 * registered in bindPlayerListener show or hide the watermark, start button and controls. Taps on
 * the content, comment layout or comment button open the card's ListContObject, forward opens it
 * with setToComment(true), and share opens a live-room or content share sheet depending on the
 * watermark. These actions read the object from contentView's tag, while the start-button rule
 * reads videoView's tag.
 */
package cn.daltefen.shrd.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.NavHelper;
import app.lifecycle.ActivityTracker;
import app.util2.CheckUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.bean.ShareInfo;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.lib.video.PaperVideoViewCardChannel;
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;
import cn.daltefen.shrd.ui.base.waterMark.NewWaterMarkCardView;
import cn.daltefen.shrd.widget.CardExposureVerticalLayout;

import com.bratetia.player.video.PPVideoView;

import click.ClickUtils;

import contentshare.ContentShareHelper;

import liveshare.LiveShareHelper;

import shareinfo.ContentShareInfoHelper;
import shareinfo.LiveShareInfoHelper;

/**
 * 视频新闻 Item 内容 ViewHolder
 */
public class VideoContHolder extends RecyclerView.ViewHolder {

    protected View commentButton;

    public View shareButton;
    public PaperVideoViewCardChannel videoView;
    public NewWaterMarkCardView waterMarkView;
    public View controlsView;
    public LinearLayout commentLayout;
    public TextView titleView;
    public TextView summaryView;
    public TextView infoView;
    public View footerView;
    public TextView timeView;
    public TextView countView;
    public View forwardView;
    public PostPraiseView praiseView;
    public View contentView;
    public View bottomView;
    public CardExposureVerticalLayout cardLayout;
    private boolean commentFlag;

    private final Context context;

    public VideoContHolder(final View itemView) {
        super(itemView);
        // The item's Context is kept for the share helpers, which need it both to build and to
        // show their sheets.
        context = itemView.getContext();
        bindViews(itemView);
        // This must follow bindViews, because it registers on videoView, which is null until
        // bindViews finds it.
        bindPlayerListener();
    }

    private void updateStartButton() {
        ListContObject contObject = (ListContObject) videoView.getTag();
        // The start button stays visible only when the object in videoView's tag has card mode
        // "10". With no tag, or any other mode, it is hidden.
        if (contObject != null && contObject.getCardMode().equals("10")) {
            videoView.getStartButton().setVisibility(View.VISIBLE);
        } else {
            videoView.getStartButton().setVisibility(View.GONE);
        }
    }

    /**
     * Copies the card's name, share summary, pictures, URLs, hide-video flag, id and ShareInfo
     * into a LivingRoomInfo and shows a live share sheet. With no ShareInfo, it returns without
     * showing anything.
     */
    private void shareAsLivingRoom(ListContObject contObject) {
        ShareInfo shareInfo = contObject.getShareInfo();
        if (shareInfo == null) {
            return;
        }
        LivingRoomInfo livingRoomInfo = new LivingRoomInfo();
        livingRoomInfo.setName(contObject.getName());
        livingRoomInfo.setVideoLivingRoomDes(shareInfo.getSummary());
        livingRoomInfo.setSharePic(shareInfo.getSharePic());
        livingRoomInfo.setShareUrl(shareInfo.getShareUrl());
        livingRoomInfo.setCoverPic(shareInfo.getCoverPic());
        livingRoomInfo.setQrCodeShareUrl(shareInfo.getQrCodeShareUrl());
        livingRoomInfo.setHideVideoFlag(contObject.getHideVideoFlag());
        livingRoomInfo.setContId(contObject.getContId());
        livingRoomInfo.setShareInfo(shareInfo);
        // Live type is "1" for a text watermark and "2" for an image watermark, checked in that
        // order; any other watermark gives "".
        livingRoomInfo.setLiveType(CheckUtils.isTextWatermark(contObject.getWaterMark()) ? "1"
                : CheckUtils.isImageWatermark(contObject.getWaterMark()) ? "2" : "");
        // When the sheet reports a result, it is cast back to LivingRoomInfo, and
        // sendLivingRoomShare shows a LiveShareInfoHelper sheet built from the same ShareInfo.
        new LiveShareHelper(context, livingRoomInfo, null)
                .setOnShareListener((result) -> sendLivingRoomShare(shareInfo, (LivingRoomInfo) result))
                .show(context);
    }

    /**
     * Makes the same copy as shareAsLivingRoom, but into a ContentObject and without a live type.
     * Its share sheet's result leads to a ContentShareInfoHelper sheet.
     */
    private void shareAsContent(ListContObject contObject) {
        ShareInfo shareInfo = contObject.getShareInfo();
        if (shareInfo == null) {
            return;
        }
        ContentObject contentObject = new ContentObject();
        contentObject.setName(contObject.getName());
        contentObject.setSummary(shareInfo.getSummary());
        contentObject.setSharePic(shareInfo.getSharePic());
        contentObject.setShareUrl(shareInfo.getShareUrl());
        contentObject.setCoverPic(shareInfo.getCoverPic());
        contentObject.setQrCodeShareUrl(shareInfo.getQrCodeShareUrl());
        contentObject.setHideVideoFlag(contObject.getHideVideoFlag());
        contentObject.setContId(contObject.getContId());
        contentObject.setShareInfo(shareInfo);
        new ContentShareHelper(context, contentObject, null)
                .setOnShareListener((result) -> sendContentShare(shareInfo, (ContentObject) result))
                .show(context);
    }

    /**
     * Keeps the overlays in step with player state. onDefault, onNormal2 and onPrepare2 show the
     * watermark and controls, while onError2, onPause2 and onStart3 hide the watermark and make
     * the controls invisible. The start button is shown in default and normal states, subject to
     * updateStartButton, and hidden on error and prepare; pause and start leave it as it is.
     */
    private void bindPlayerListener() {
        videoView.addPlayListener(new PPVideoView.SimplePlayListener() {
            @Override
            public void onBeforePlay(final PPVideoView videoView) {
            }

            @Override
            public void onDefault(final PPVideoView videoView) {
                waterMarkView.setVisibility(View.VISIBLE);
                videoView.getStartButton().setVisibility(View.VISIBLE);
                setControlsVisibility(View.VISIBLE);
                // updateStartButton runs last, so its card-mode rule overrides the VISIBLE set
                // just above.
                updateStartButton();
            }

            @Override
            public void onError2(final PPVideoView videoView) {
                waterMarkView.setVisibility(View.GONE);
                videoView.getStartButton().setVisibility(View.GONE);
                setControlsVisibility(View.INVISIBLE);
            }

            @Override
            public void onNormal2(final PPVideoView videoView) {
                waterMarkView.setVisibility(View.VISIBLE);
                videoView.getStartButton().setVisibility(View.VISIBLE);
                setControlsVisibility(View.VISIBLE);
                updateStartButton();
            }

            @Override
            public void onPause2(final PPVideoView videoView) {
                waterMarkView.setVisibility(View.GONE);
                setControlsVisibility(View.INVISIBLE);
            }

            @Override
            public void onPrepare2(final PPVideoView videoView) {
                waterMarkView.setVisibility(View.VISIBLE);
                videoView.getStartButton().setVisibility(View.GONE);
                setControlsVisibility(View.VISIBLE);
            }

            @Override
            public void onStart3(final PPVideoView videoView) {
                waterMarkView.setVisibility(View.GONE);
                setControlsVisibility(View.INVISIBLE);
            }
        });
        videoView.addPrepareEndListener(VideoContHolder::onVideoClick);
    }

    protected void setControlsVisibility(final int visibility) {
        // Controls that are GONE stay GONE. The callbacks only switch between VISIBLE and
        // INVISIBLE, so once other code sets GONE, player state will not bring the controls back.
        if (controlsView.getVisibility() != View.GONE) {
            controlsView.setVisibility(visibility);
        }
    }

    public void share() {
        // The repeat-tap check is keyed on the share button's id, the same id bindViews uses to
        // find shareButton.
        if (ClickUtils.isFastClick(R.id.n8)) {
            return;
        }
        ListContObject contObject = (ListContObject) contentView.getTag();
        // Cards whose watermark passes CheckUtils.isWatermarkType are shared as live rooms, and
        // all others as plain content. contentView's tag must hold a ListContObject, because it is
        // dereferenced without a null check.
        if (CheckUtils.isWatermarkType(contObject.getWaterMark())) {
            shareAsLivingRoom(contObject);
        } else {
            shareAsContent(contObject);
        }
    }

    public void bindViews(final View rootView) {
        videoView = rootView.findViewById(R.id.i8);
        waterMarkView = rootView.findViewById(R.id.j8);
        controlsView = rootView.findViewById(R.id.m);
        commentLayout = rootView.findViewById(R.id.k8);
        titleView = rootView.findViewById(R.id.o8);
        summaryView = rootView.findViewById(R.id.b6);
        infoView = rootView.findViewById(R.id.D1);
        footerView = rootView.findViewById(R.id.z3);
        timeView = rootView.findViewById(R.id.Cd);
        countView = rootView.findViewById(R.id.l8);
        forwardView = rootView.findViewById(R.id.f9);
        praiseView = rootView.findViewById(R.id.Gc);
        shareButton = rootView.findViewById(R.id.n8);
        contentView = rootView.findViewById(R.id.h8);
        bottomView = rootView.findViewById(R.id.Qa);
        cardLayout = rootView.findViewById(R.id.k1);
        commentButton = rootView.findViewById(R.id.E0);
        // The content area, comment layout and comment button all go to onContentClick and open
        // the same detail with setToComment(false). Forward opens it with true.
        contentView.setOnClickListener(this::onContentAreaClick);
        commentLayout.setOnClickListener(this::onCommentLayoutClick);
        commentButton.setOnClickListener(this::onCommentButtonClick);
        forwardView.setOnClickListener(this::onForwardButtonClick);
        shareButton.setOnClickListener(this::onShareButtonClick);
        infoView.setOnClickListener(this::onInfoViewClick);
    }

    public void onContentClick(View view) {
        // All three entry points share the repeat-tap key R.id.h8, whichever view was tapped.
        if (ClickUtils.isFastClick(R.id.h8)) {
            return;
        }
        if (!commentFlag) {
            view.getId();
        }
        openDetail((ListContObject) contentView.getTag(), false);
    }

    public void onInfoClick(View view) {
        if (ClickUtils.isFastClickView(view)) {
            return;
        }
        ListContObject listContObject = (ListContObject) contentView.getTag();
    }

    public void onForwardClick() {
        if (ClickUtils.isFastClick(R.id.f9)) {
            return;
        }
        openDetail((ListContObject) contentView.getTag(), true);
    }

    /**
     * isForward is stored through setToComment before the branch, so it travels with the object on
     * both paths. When CheckUtils.isFlagEnabled(forwardType) is false, the object goes to
     * NavHelper.doNothingWithContObject. Otherwise it goes to openVideoNormWithPlayer together
     * with the top activity, the player view, the cover pic and the network check.
     */
    void openDetail(ListContObject contObject, boolean isForward) {
        contObject.setToComment(isForward);
        if (!CheckUtils.isFlagEnabled(contObject.getForwardType())) {
            NavHelper.doNothingWithContObject(contObject);
        } else {
            // Progress is copied only when the player has started or is paused; any other state
            // stores 0L.
            boolean isVideoActive = videoView.isStarted() || videoView.isPausedState();
            contObject.setProgress(isVideoActive ? videoView.getProgress() : 0L);
            NavHelper.openVideoNormWithPlayer(contObject, ActivityTracker.getTopActivity(), videoView,
                    contObject.getPic(), isNetworkAvailable());
        }
    }

    private void onInfoViewClick(View view) {
        onInfoClick(view);
    }

    private void onContentAreaClick(View view) {
        onContentClick(view);
    }

    private void onCommentLayoutClick(View view) {
        onContentClick(view);
    }

    private void onCommentButtonClick(View view) {
        onContentClick(view);
    }

    private void onForwardButtonClick(View view) {
        onForwardClick();
    }

    private void onShareButtonClick(View view) {
        share();
    }

    private static void onVideoClick(PPVideoView playerView) {

    }

    private void sendLivingRoomShare(final ShareInfo shareInfo, final LivingRoomInfo livingRoomInfo) {
        new LiveShareInfoHelper(context, shareInfo, null)

                .show(context);
    }

    private void sendContentShare(final ShareInfo shareInfo, final ContentObject contentObject) {
        new ContentShareInfoHelper(context, shareInfo, null)
                .show(context);
    }

    /**
     * The result comes from NetUtils.isMobileConnected and is used only by openDetail, as the last
     * argument of openVideoNormWithPlayer.
     */
    boolean isNetworkAvailable() {
        return NetUtils.isMobileConnected();
    }
}
