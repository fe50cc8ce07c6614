/*
 * Portrait fullscreen video view with a drag-down-to-exit gesture. DownQuitLinearLayout reports
 * drag and release events through the Callback methods. onDrag shrinks and moves scaleView while
 * fading the overlay, control panel and options row, and onRelease either exits through
 * exitFullscreen or springs back with animateRestore. initView binds all child views, so every
 * other method depends on it having run. bindContent or bindListContent fills in the title,
 * interaction count, share icon and praise state; only bindListContent sets contObject, which the
 * title and share clicks need before they open the content page.
 */
package cn.daltefen.shrd.lib.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.ui.base.praise.PostPraiseView;
import cn.daltefen.shrd.ui.post.preview.view.DownQuitLinearLayout;

import com.bratetia.player.video.PPVideoView;

import app.font.NavHelper;
import sharing.ShareCallback;
import videoutil.ShareVideoFactory;
import app.lifecycle.ActivityTracker;
import app.util2.CheckUtils;
import util.PreviewMode;
import util.SafeParser;
import player.PlayerUtils;
import click.ClickUtils;

public class PaperVideoViewFullscreenPortrait extends PPVideoView implements DownQuitLinearLayout.Callback {

    public PaperVideoViewFullscreenPortrait(@NonNull Context context) {
        this(context, null);
    }

    public PaperVideoViewFullscreenPortrait(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and each passes inner=true to the base class.
     */
    public PaperVideoViewFullscreenPortrait(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, true);
    }

    // 弹性拖动退出全屏
    public DownQuitLinearLayout quitLayout;

    /**
     * Bar with max 10000 that mirrors the seek bar; setBottomVisibility keeps it visible whether
     * the bottom bar is shown or not.
     */
    public ProgressBar progressBar;

    /**
     * Options row that is faded by onDrag, brought back to full alpha by animateRestore and hidden
     * on exit.
     */
    public View layoutOptions;

    // title
    public TextView titleView;

    public PostPraiseView praiseView;

    public ImageView shareButton;

    public TextView interactionCountView;

    /**
     * Background layer whose alpha drops to the square of the scale during a drag and animates to
     * 0 on exit.
     */
    public View overlayView;

    /**
     * Container that onDrag scales and translates; on release, a scaleX below 0.75 means exit and
     * anything else means restore.
     */
    public View scaleView;

    public ImageView snapshotView;

    /**
     * Its alpha is the fourth power of the scale during a drag; it is hidden on exit.
     */
    public View controlPanel;

    // 拖动中 isStarted() 为真时置位，复位动画结束后调用 resumePlay()
    protected boolean restorePending;

    protected ContentObject contentObject;

    /**
     * Set only by bindListContent; the share and comment handlers do nothing while it is null.
     */
    protected ListContObject contObject;

    /**
     * Clicks are forwarded to shareCallback.onShare with this view.
     */
    protected View callbackButton;

    /**
     * Made INVISIBLE in initView, so it is not drawn but still takes up layout space.
     */
    private View bottomBar3;

    private ShareCallback shareCallback;

    @Override
    protected int getLayout() {
        return R.layout.N7;
    }

    @Override
    public void onTouchToggle() {
        clickStartBottom();
    }

    protected void stopAndReset() {
    }

    public View getLayoutOptions() {
        return layoutOptions;
    }

    public View getScaleLayout() {
        return scaleView;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * The U tag must hold a Boolean, because unboxing a null tag throws. isShare is stored through
     * setToComment, and the progress is saved only when started or paused, otherwise 0. The top
     * activity, this view and the mobile-connection flag go to NavHelper.
     */
    private void openContent(ListContObject contObject, boolean isShare) {
        if ((Boolean) getTag(com.bratetia.player.R.id.U)) {
            PlayerUtils.showSystemUi(context);
        }
        contObject.setToComment(isShare);
        contObject.setProgress(isStart() || isPause() ? getProgress() : 0);
        NavHelper.openVideoNormWithPortrait(contObject, ActivityTracker.getTopActivity(), this, NetUtils.isMobileConnected());
    }

    @Override
    public void updateProgress(long duration, long current) {
        super.updateProgress(duration, current);
        // The thin bar's max is 10000, set in initView, so the copied seek value is read on that
        // scale.
        progressBar.setProgress(seekBar.getProgress());
    }

    @Override
    public void showPreparing() {
        super.showPreparing();
        if (isBottomVisible()) {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void exitFullscreen() {
        // The plain exit is always compact, which hides the bottom bar if playback has started.
        exitFullscreen(true);
    }

    /**
     * First closes fullscreen through ShareVideoFactory, then runs a 300 ms linear animation: the
     * overlay fades to 0 and the bottom panel to full alpha. The start button's scale runs from
     * scaleView's current scale back to 1, so a release at scale 0.6 animates the button from 0.6
     * to 1.
     */
    public void exitFullscreen(boolean isCompact) {
        if (isStart() && isCompact) {
            setBottomVisibility(false);
        }
        ShareVideoFactory.closeFullscreen(this);
        bottomPanel.setVisibility(VISIBLE);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.getAlpha(), 0F);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(bottomPanel, "alpha", bottomPanel.getAlpha(), 1F);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(startButton, "scaleX", scaleView.getScaleX(), 1F);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(startButton, "scaleY", scaleView.getScaleY(), 1F);
        AnimatorSet as1 = new AnimatorSet();
        as1.playTogether(oa2, oa3, oa4, oa5);
        as1.setInterpolator(new LinearInterpolator());
        as1.setDuration(300);
        as1.start();
        // After completion, the start button, cover, bottom panel and video container are hidden
        // and thumb auto-measuring is turned off.
        if (isCompleted()) {
            startButton.setVisibility(GONE);
            coverView.setVisibility(GONE);
            bottomPanel.setVisibility(GONE);
            videoContainer.setVisibility(GONE);
            thumb.setAutoMeasure(false);
        }
        // These panels belong to fullscreen only and are hidden in every state.
        controlPanel.setVisibility(GONE);
        layoutOptions.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    /**
     * The icon is drawable p when zeroToEmpty returns an empty string and drawable o otherwise.
     * getClosePraise feeds the third bindPraise argument. contObject stays untouched, so the title
     * and share clicks remain inactive after this bind.
     */
    public void bindContent(ContentObject contObject) {
        contentObject = contObject;
        titleView.setText(contObject.getName());
        String interactionNum = SafeParser.zeroToEmpty(contObject.getInteractionNum());
        interactionCountView.setText(interactionNum);
        shareButton.setImageResource(TextUtils.isEmpty(interactionNum) ? R.drawable.p : R.drawable.o);
        boolean isHasChat = CheckUtils.isTrue(contObject.getClosePraise());
        praiseView.setHasPraised(contObject.getPraised());
        praiseView.setContentObject(contObject);
        praiseView.bindPraise(
                contObject.getContId(),
                contObject.getPraiseTimes(),
                isHasChat,
                0
        );
    }

    /**
     * Same binding from a list item, but it also stores the item as contObject, which turns on the
     * title and share clicks.
     */
    public void bindListContent(ListContObject contObject) {
        this.contObject = contObject;
        titleView.setText(contObject.getName());
        String interactionNum = SafeParser.zeroToEmpty(contObject.getInteractionNum());
        interactionCountView.setText(interactionNum);
        shareButton.setImageResource(TextUtils.isEmpty(interactionNum) ? R.drawable.p : R.drawable.o);
        boolean isHasChat = CheckUtils.isTrue(contObject.getClosePraise());
        praiseView.setHasPraised(contObject.isPraised());
        praiseView.setListContObject(contObject);
        praiseView.bindPraise(
                contObject.getContId(),
                contObject.getPraiseTimes(),
                isHasChat,
                0
        );
    }

    /**
     * Each ID must resolve in the given root, or the listener calls below fail; initView passes
     * this view as the root.
     */
    public void bindViews(@NonNull View view) {
        quitLayout = view.findViewById(R.id.ek);
        progressBar = view.findViewById(R.id.jd);
        layoutOptions = view.findViewById(R.id.Rj);
        titleView = view.findViewById(R.id.Vj);
        praiseView = view.findViewById(R.id.Sj);
        shareButton = view.findViewById(R.id.Pj);
        interactionCountView = view.findViewById(R.id.Qj);
        overlayView = view.findViewById(R.id.dk);
        scaleView = view.findViewById(R.id.fk);
        snapshotView = view.findViewById(R.id.kg);
        callbackButton = view.findViewById(R.id.Uj);
        bottomBar3 = view.findViewById(R.id.df);
        controlPanel = view.findViewById(R.id.control_panel);

        titleView.setOnClickListener(this::onTitleClick);
        shareButton.setOnClickListener(this::onShareButtonClick);
        callbackButton.setOnClickListener(this::onCallbackButtonClick);
    }

    /**
     * The share button lands here and opens the content page with isShare set to true.
     */
    public void onShareContent(View view) {
        // 防抖
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (contObject != null) {
            openContent(contObject, true);
        }
    }

    public void onCallbackClick(View view) {
        // 防抖
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // Nothing happens when no callback was set through setShareCallback.
        if (shareCallback != null) {
            shareCallback.onShare(this);
        }
    }

    /**
     * The title click lands here and opens the content page with isShare set to false.
     */
    public void openComments(View view) {
        // 防抖
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (contObject != null) {
            openContent(contObject, false);
        }
    }

    @Override
    protected void hideOverlays() {
        super.hideOverlays();
        // hideOverlays is the only override here that hides the thin bar.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        startButton.setSelected(false);
        // Unlike the card views, the thin bar is kept visible on complete, pause and start, while
        // the start button's selected state follows playback.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        startButton.setSelected(false);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        startButton.setSelected(true);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // This also unboxes tag U, so the tag must be set; system UI is hidden again only when the
        // window regains focus.
        if ((Boolean) getTag(com.bratetia.player.R.id.U) && hasWindowFocus) {
            PlayerUtils.hideSystemUi(context);
        }
    }

    @Override
    public void reset() {
        super.reset();
        startButton.setSelected(false);
    }

    public void showSnapshot() {
        // Shows getBitmap's result in snapshotView; a null bitmap leaves the snapshot view as it
        // was.
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            snapshotView.setImageBitmap(bitmap);
            snapshotView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // bindViews must come before setMax and setCallback, because both use fields it assigns;
        // setCallback routes quitLayout's drag and release events to onDrag and onRelease.
        bindViews(this);
        progressBar.setMax(10000);
        quitLayout.setCallback(this);
        bottomBar3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBottomVisibility(boolean isShow) {
        // Fullscreen never shows the bottom panel or the cover, the thin bar stays visible
        // whatever isShow is, and the progress task restarts while playback has started.
        super.setBottomVisibility(isShow);
        if (isStart()) {
            startProgressTask();
        }
        bottomPanel.setVisibility(GONE);
        coverView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onDrag(float sx, float sy, float dx, float dy) {
        // Only downward drags (dy >= 0) scale and fade the view; upward drags only move it.
        if (dy >= 0) {
            int w = scaleView.getWidth();
            int h = scaleView.getHeight();

            // 缩小至50%
            float scale = Math.max(0.5f, 1f - dy * 2 / h * 0.75f);
            // The current scaleX still holds the previous event's value, so a 50 ms vibration
            // fires once each time the scale crosses 0.75 in either direction.
            if (PreviewMode.INSTANCE.isPreview()) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (scale < 0.75f) {
                    if (scaleView.getScaleX() >= 0.75f) {
                        vibrator.vibrate(50);
                    }
                } else if (scaleView.getScaleX() < 0.75f) {
                    vibrator.vibrate(50);
                }
            }

            scaleView.setScaleX(scale);
            scaleView.setScaleY(scale);

            // 大小变化后，需要调整translate以实现效果
            float mx = w / 2f - sx;
            float my = h / 2f - sy;
            float scaleDiff = 1 - scale;
            dx -= scaleDiff * mx;
            dy -= scaleDiff * my;

            // 背景层透明度
            float alphaOverlay = (float) Math.pow(scale, 2);
            overlayView.setAlpha(alphaOverlay);

            // The fourth power fades the controls faster than the overlay: at scale 0.8 the
            // overlay is at 0.64 and the controls at about 0.41.
            float alphaVideo = (float) Math.pow(scale, 4);
            controlPanel.setAlpha(alphaVideo);
            layoutOptions.setAlpha(alphaVideo);
        }
        scaleView.setTranslationX(dx);
        scaleView.setTranslationY(dy);

        // Runs on every drag event during playback, setting restorePending so that animateRestore
        // later calls continuePlay.
        if (isStart()) {
            restorePending = true;
            setBottomVisibility(false);
        }
    }

    @Override
    public void onRelease(int direction) {
        // A direction of 1000 or more always exits; below that, the view exits only if its scale
        // fell under 0.75 and otherwise animates back.
        if (direction < 1000) {
            if (scaleView.getScaleX() < 0.75f) {
                // 退出小屏
                exitFullscreen(true);
            } else {
                // 恢复原位置
                animateRestore();
            }
        } else {
            // 退出小屏
            exitFullscreen(true);
        }
    }

    /**
     * Every property changed by onDrag goes back to its resting value together. The duration is
     * |translationY| divided by a fifth of the height, clamped to 150..300 ms; for example, h=2000
     * and translationY=300 give 0.75, which is raised to 150 ms.
     */
    private void animateRestore() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(scaleView, "translationX", scaleView.getTranslationX(), 0);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(scaleView, "translationY", scaleView.getTranslationY(), 0);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(scaleView, "scaleX", scaleView.getScaleX(), 1);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(scaleView, "scaleY", scaleView.getScaleY(), 1);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.getAlpha(), 1);
        ObjectAnimator oa6 = ObjectAnimator.ofFloat(controlPanel, "alpha", controlPanel.getAlpha(), 1);
        ObjectAnimator oa7 = ObjectAnimator.ofFloat(layoutOptions, "alpha", layoutOptions.getAlpha(), 1);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa1, oa2, oa3, oa4, oa5, oa6, oa7);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before continuePlay, so playback resumes only once per drag
                // that happened while playing.
                if (restorePending) {
                    restorePending = false;
                    continuePlay();
                }
            }
        });
        as.setInterpolator(new DecelerateInterpolator());
        long duration = (long) MathUtils.clamp(Math.abs(scaleView.getTranslationY()) / (scaleView.getHeight() / 5f), 150, 300);
        as.setDuration(duration);
        as.start();
    }


    /**
     * These click targets are bound in bindViews, and each forwards to a public handler that
     * applies the fast-click check.
     */
    private void onTitleClick(View view) {
        openComments(view);
    }

    private void onShareButtonClick(View view) {
        onShareContent(view);
    }

    private void onCallbackButtonClick(View view) {
        onCallbackClick(view);
    }
}
