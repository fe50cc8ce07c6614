/*
 * Starts a video shared-element transition. It freezes the current screen into a full-size
 * snapshot laid over the content, moves playback into a new detached video view, and starts the
 * target activity with the source view's screen position, size and thumbnail URL as extras. The
 * snapshot and the new view are published through TransitionParams' static slots, which the
 * receiving side reads. setVideoView must be called before launch; the thumbnail URL may be left
 * unset.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetia.player.video.PPVideoView;

import videoutil.ShareVideoFactory;

import player.PlayerUtils;

import screen.ScreenUtils;

/**
 * 视频共享元素转场
 */
public class SharedElementLauncher {
    private final Activity activity;
    private PPVideoView videoView;
    private String thumbUrl;

    private SharedElementLauncher(Activity activity) {
        this.activity = activity;
    }

    private ImageView addSnapshotView(Context ctx, Bitmap bitmap) {
        ViewGroup viewGroup = PlayerUtils.getContentView(ctx);

        ImageView snapshotView = new ImageView(ctx);
        snapshotView.setImageBitmap(bitmap);

        // Index -1 appends the snapshot on top of the content, and -1 sizes make it MATCH_PARENT.
        viewGroup.addView(snapshotView, -1, new ViewGroup.LayoutParams(-1, -1));
        return snapshotView;
    }

    private Bundle buildBundle(Context ctx, PPVideoView videoView, String thumb) {
        int[] location = new int[2];
        // On-screen position and measured size are what get sent. For example, a view at (0, 300)
        // measuring 1080x608 yields extras left 0, top 300, width 1080, height 608.
        videoView.getLocationOnScreen(location);
        TransitionParams transParams = new TransitionParams(ctx, location[0], location[1], videoView.getMeasuredWidth(), videoView.getMeasuredHeight(), thumb);
        return transParams.toBundle();
    }

    private void replaceWithSnapshot(Context ctx, PPVideoView videoView) {
        ViewGroup viewGroup = PlayerUtils.getContentView(ctx);

        // The capture runs before playback is transferred, so it draws the original view as it
        // looks now.
        ImageView snapshotView = addSnapshotView(ctx, captureBitmap(viewGroup, videoView));

        PPVideoView videoCopy = new PPVideoView(ctx);
        ShareVideoFactory.transfer(videoView, videoCopy);

        TransitionParams.setSharedVideoView(videoCopy);
        TransitionParams.setSharedImage(snapshotView);
    }

    private Bitmap captureBitmap(View viewGroup, PPVideoView videoView) {
        // A container that has not been laid out reports 0, so the screen size is used instead.
        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(
                viewGroup.getWidth() > 0 ? viewGroup.getWidth() : ScreenUtils.getScreenWidth(activity),
                viewGroup.getHeight() > 0 ? viewGroup.getHeight() : ScreenUtils.getScreenHeight(activity),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // The window background, or white when there is none, is painted first so transparent
        // areas of the view tree do not come out clear.
        Drawable bgDrawable = viewGroup.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        viewGroup.draw(canvas);

        Bitmap videoBitmap = videoView.getBitmap();
        if (videoBitmap != null) {
            int[] loc = new int[2];
            videoView.getLocationOnScreen(loc);
            Paint paint = new Paint();
            // DST_OVER paints the video frame behind the pixels already drawn, so it shows only
            // where the view tree left the canvas transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            // The frame is centred in the view. For example, a 1080x608 view with a 1080x600 frame
            // gives dx 0 and dy 4.
            float dx = (float) (videoView.getWidth() - videoBitmap.getWidth()) / 2;
            float dy = (float) (videoView.getHeight() - videoBitmap.getHeight()) / 2;
            canvas.drawBitmap(videoBitmap, loc[0] + dx, loc[1] + dy, paint);
        }
        canvas.save();
        canvas.restore();

        return bitmap;
    }

    public void launch(Intent intent) {
        // The snapshot goes in first so it covers the screen. The bundle is then measured from the
        // original view, which is still in place.
        replaceWithSnapshot(activity, videoView);
        Bundle bundle = buildBundle(activity, videoView, thumbUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Zero animation resources turn off the default transition, so only the snapshot and the
        // receiver's animation are seen.
        activity.overridePendingTransition(0, 0);
    }

    public static SharedElementLauncher from(Activity activity) {
        return new SharedElementLauncher(activity);
    }

    public SharedElementLauncher setVideoView(PPVideoView videoView) {
        this.videoView = videoView;
        return this;
    }

    public SharedElementLauncher setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }
}
