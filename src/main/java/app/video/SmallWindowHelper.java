package app.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.daltefen.shrd.R;

import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewNext;

import listener.PreDrawListener;

import app.toast.BitmapUtils2;

import videoutil.ShareVideoFactory;

import player.PlayerUtils;

import screen.ScreenUtils;

import image.ImageLoader;

import util.NotchUtils;

/**
 * 接收转场参数并展开共享视频的动画
 */
public class SmallWindowHelper {
    private PPVideoViewNext videoView;
    private final Context context;

    private SmallWindowHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds the overlay. The snapshot taken by the launching screen is split at the guideline
     * into a top part and a bottom part, and the overlay is added over the content. The anchor and
     * the bottom part then slide while the video grows.
     */
    private void showSmallWindow(Context context, TransitionParams transParams) {
        View windowRoot = LayoutInflater.from(context).inflate(R.layout.Z5, null);
        View bsGuideline = windowRoot.findViewById(R.id.z5);
        ImageView ivTop = windowRoot.findViewById(R.id.Y6);
        ImageView ivBottom = windowRoot.findViewById(R.id.H6);
        View anchor = windowRoot.findViewById(R.id.e9);
        PPVideoView videoView = windowRoot.findViewById(R.id.Cj);

        videoView.setThumbLoader(imgView -> loadThumbnailForView(transParams, imgView));

        // Needs the shared image to be set and to hold a BitmapDrawable. tryShow only gets here
        // after isInactive() is false, which means the image reference is still live.
        Bitmap transParamsSharedBitmap = ((BitmapDrawable) transParams.getSharedImage().getDrawable()).getBitmap();
        int transParamBitmapHeight = transParamsSharedBitmap.getHeight();

        // Clamped to [0, bitmap height] so both crops have a non-negative height. For example, top
        // 300 + height 400 on a 2000 px bitmap gives 700. Top 1800 + height 400 gives 2000.
        int guideline = Math.max(0, Math.min((transParams.getTop() + transParams.getHeight()), transParamBitmapHeight));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bsGuideline.getLayoutParams();
        params.guideBegin = guideline;

        Bitmap bitmapTop = BitmapUtils2.crop(transParamsSharedBitmap,
                0, 0,
                transParamsSharedBitmap.getWidth(),
                guideline);

        Bitmap bitmapBottom = BitmapUtils2.crop(transParamsSharedBitmap,
                0, guideline,
                transParamsSharedBitmap.getWidth(),
                transParamBitmapHeight - guideline);

        ivTop.setImageBitmap(bitmapTop);
        ivBottom.setImageBitmap(bitmapBottom);

        // 启动转场动画
        ViewGroup viewGroup = PlayerUtils.getContentView(context);
        // Index -1 appends, so the overlay sits above every existing child.
        viewGroup.addView(windowRoot, -1);

        // Moves the anchor so the bottom of the original video rect lands on the bottom of a 16:9
        // player below the notch. With width 1080 (1080*9/16 = 607 after integer division), top
        // 500, notch 80 and height 300, this gives -113, so the anchor moves up 113 px.
        int bsTopOffset = -transParams.getTop()
                + NotchUtils.getNotchHeight()
                + ScreenUtils.getScreenWidth(this.context) * 9 / 16
                - transParams.getHeight();
        // Slides the bottom part down by its own height, out of the snapshot area.
        int ivBottomOffset = transParamBitmapHeight - guideline;
        // Deferred to pre-draw so the views are laid out before their translations start.
        animateOnPreDraw(windowRoot, anchor, ivBottom, bsTopOffset, ivBottomOffset);

        expandVideo(transParams, videoView);
    }

    /**
     * Hands playback from the shared view back to this.videoView, removes the overlay and clears
     * the shared statics. Both slide animations share one end listener, so this can be reached
     * more than once.
     */
    final void removeWindow(View windowRoot) {
        //恢复videoview
        PPVideoView videoView = TransitionParams.getSharedVideoView();
        ShareVideoFactory.transfer(videoView, this.videoView);
        if (windowRoot.getParent() != null) {
            ViewGroup parent = (ViewGroup) windowRoot.getParent();
            parent.removeView(windowRoot);
        }
        TransitionParams.clearShared();
    }

    /**
     * 视频扩大
     */
    private void expandVideo(TransitionParams transParams, PPVideoView videoView) {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // set the video view to the original size
        params.width = transParams.getWidth();
        params.height = transParams.getHeight();
        videoView.setLayoutParams(params);

        // Moves playback from the copy made by the launcher into this view. This view then becomes
        // the shared one that removeWindow transfers from.
        PPVideoView videoViewOld = TransitionParams.getSharedVideoView();
        ShareVideoFactory.transfer(videoViewOld, videoView);
        // 迁移videoView
        TransitionParams.setSharedVideoView(videoView);

        // Grows to full screen width and a 16:9 height over 350 ms, the same duration as the slide
        // animations.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, ScreenUtils.getScreenWidth(context));
        widthAnimator.addUpdateListener(animation -> updateWidth(params, videoView, animation));

        ValueAnimator heightAnimator = ValueAnimator.ofInt(params.height, ScreenUtils.getScreenWidth(context) * 9 / 16);
        heightAnimator.addUpdateListener(animation -> updateHeight(params, videoView, animation));

        // 创建 AnimatorSet 来同时播放动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator, heightAnimator);
        animatorSet.setDuration(350);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        // 启动动画
        animatorSet.start();
    }

    /**
     * Each animator writes only its own dimension into the shared params object, so the two
     * updates combine.
     */
    private static void updateWidth(ViewGroup.LayoutParams params, PPVideoView videoView, ValueAnimator animation) {
        int width = (Integer) animation.getAnimatedValue();
        params.width = width;
        videoView.setLayoutParams(params);
    }

    private static void updateHeight(ViewGroup.LayoutParams params, PPVideoView videoView, ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        params.height = height;
        videoView.setLayoutParams(params);
    }

    /**
     * Counts as showing only while a shared video view exists and reports it is in progress.
     */
    public static boolean isWindowShowing() {
        PPVideoView videoView = TransitionParams.getSharedVideoView();
        return videoView != null && videoView.isInProgressState();
    }

    private static void loadThumbnailForView(TransitionParams transParams, ImageView view) {
        if (!TextUtils.isEmpty(transParams.getThumbUrl())) {
            ImageLoader.getInstance().displayImage(transParams.getThumbUrl(), view, ImageLoader.defaultOptions());
        }
    }

    private static void loadThumbnail(TransitionParams mTransitionParams, ImageView v) {
        if (!TextUtils.isEmpty(mTransitionParams.getThumbUrl())) {
            ImageLoader.getInstance().displayImage(mTransitionParams.getThumbUrl(), v, ImageLoader.defaultOptions());
        }
    }

    /**
     * setVideoView must have been called first. This returns false when the bundle is missing any
     * geometry key (they read as -1), or when no shared video view or snapshot is live.
     */
    public boolean tryShow(Bundle bundle) {
        TransitionParams mTransitionParams = new TransitionParams(context, bundle);
        if (!mTransitionParams.isInactive()) {
            videoView.setThumbLoader(imgView -> loadThumbnail(mTransitionParams, imgView));
            showSmallWindow(context, mTransitionParams);
            return true;
        }
        return false;
    }

    private void animateOnPreDraw(final View windowRoot, View anchor, View ivBottom, int anchorTopOffset, int ivBottomOffset) {
        ViewTreeObserver observer = windowRoot.getViewTreeObserver();
        observer.addOnPreDrawListener(new PreDrawListener(windowRoot, new PreDrawAnimator(this, windowRoot, anchor, anchorTopOffset, ivBottom, ivBottomOffset)));
    }

    /**
     * Starts both slide animations when the overlay is about to draw. Returning true lets that
     * frame proceed.
     */
    class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {
        final View windowRoot;
        final View anchor;
        final int anchorTopOffset;
        final View ivBottom;
        final int ivBottomOffset;
        final SmallWindowHelper owner;

        PreDrawAnimator(SmallWindowHelper owner, View windowRoot, View anchor, int anchorTopOffset, View ivBottom, int ivBottomOffset) {
            this.owner = owner;
            this.windowRoot = windowRoot;
            this.anchor = anchor;
            this.anchorTopOffset = anchorTopOffset;
            this.ivBottom = ivBottom;
            this.ivBottomOffset = ivBottomOffset;
        }

        @Override
        public boolean onPreDraw() {
            // One listener serves both animations. Whichever of them ends or is cancelled first
            // removes the window.
            AnimatorEndListener endListener = new AnimatorEndListener(this);
            anchor.animate()
                    .translationY(anchorTopOffset)
                    .setDuration(350)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(endListener)
                    .start();
            ivBottom.animate()
                    .translationY(ivBottomOffset)
                    .setDuration(350)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(endListener)
                    .start();
            return true;
        }

        class AnimatorEndListener implements Animator.AnimatorListener {
            final PreDrawAnimator parent;

            AnimatorEndListener(PreDrawAnimator parent) {
                this.parent = parent;
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                parent.owner.removeWindow(windowRoot);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                parent.owner.removeWindow(windowRoot);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }
    }

    public static SmallWindowHelper create(Context context) {
        return new SmallWindowHelper(context);
    }

    public SmallWindowHelper setVideoView(PPVideoViewNext videoView) {
        this.videoView = videoView;
        return this;
    }
}
