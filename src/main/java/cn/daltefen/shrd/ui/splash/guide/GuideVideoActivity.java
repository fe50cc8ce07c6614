/*
 * Plays a bundled guide video once and then opens the main screen. onAfterCreated copies the asset
 * to a temp file through RxHelper and hands the resulting path to playVideo. It also registers a
 * play listener whose completion and default callbacks both route to openMainActivity, and it
 * stores guide version 8. An empty path from a failed copy skips playback and navigates at once.
 */
package cn.daltefen.shrd.ui.splash.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.main.DoubleBackActivity;
import cn.daltefen.shrd.lib.video.PaperVideoViewGuide;

import com.gyf.immersionbar.BarHide;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.video.PPVideoView;

import app.toast.FileUtils2;

import com.alibaba.android.arouter.facade.callback.NavCallback;

import com.alibaba.android.arouter.facade.Postcard;

import app.router.RouteBuilder;

import storage.AppPrefs;

import app.rx.CacheDirs;
import app.rx.RxHelper;

import java.io.File;
import java.io.IOException;

public class GuideVideoActivity extends DoubleBackActivity {


    public PaperVideoViewGuide mGuidePlayer;

    @Override
    protected void initImmersionBar() {
        mImmersionBar.navigationBarColor(R.color.f).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.h;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mGuidePlayer = view.findViewById(R.id.v);
    }

    @Override
    protected void onAfterCreated(Bundle bundle) {
        super.onAfterCreated(bundle);

        // playVideo receives either the copied file's path or an empty string when the copy
        // failed.
        RxHelper.fromCallable(this::copyGuideVideo).compose(RxHelper.ioToMainTransformer()).subscribe(this::playVideo);
        mGuidePlayer.addPlayListener(new PPVideoView.SimplePlayListener() {

            @Override
            public void onPlayComplete(IPlayerView videoView) {
                onVideoComplete((PPVideoView) videoView);
            }

            @Override
            public void onDefault(PPVideoView videoView) {
                openMainActivity();
            }

            // Each player callback funnels into one of the two overrides here, so both completion
            // and the default state lead to the main screen.
            @Override
            public void onPlayDefault(IPlayerView playerView) {
                onDefault((PPVideoView) playerView);
            }

            @Override
            public void onVideoComplete(PPVideoView videoView) {
                openMainActivity();
            }

        });
        // The guide version is recorded right away, before the video has played.
        AppPrefs.setGuideVersion(8);
    }

    private void playVideo(String s) {
        if (!TextUtils.isEmpty(s)) {
            this.mGuidePlayer.setUpAd(s, false, false);
            mGuidePlayer.start();
        } else {
            openMainActivity();
        }
    }

    // copies the bundled guide video out of the assets so the player can open it as a file
    private String copyGuideVideo() {
        // Fixed path under the temp dir that mirrors the asset's relative path.
        File file = new File(CacheDirs.getTempDir() + File.separator + "guide/guide_video.mp4");
        // Any earlier copy is deleted, so every launch rewrites the file from the asset.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileUtils2.writeStream(file, getAssets().open("guide/guide_video.mp4"));
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty string tells playVideo that the copy failed, and it then goes straight to the
        // main screen.
        return "";
    }

    private void openMainActivity() {
        RouteBuilder.getInstance()
                .build("/main/MainActivity")
                .navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard response) {
                        // Finished only on arrival, so this screen stays until routing to the main
                        // screen has gone through.
                        finish();
                    }
                });
    }
}
