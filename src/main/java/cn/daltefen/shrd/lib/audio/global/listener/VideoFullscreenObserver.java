/*
 * Hides the global audio window while the current player view is a PPVideoView in full screen, and
 * resumes it afterwards. Like the keyboard observer, it adds a global layout listener to each
 * tracked activity's decor view on create and removes it on destroy. It acts only when the shared
 * mIsFullscreen flag flips. The check reads the player from PlayerHolder rather than from the
 * activity whose layout fired, so a layout pass in any tracked activity can notice the change.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.daltefen.shrd.lib.audio.global.AudioGlobalManager;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.video.PPVideoView;

import player.PlayerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频全屏
 */

class VideoFullscreenObserver {
    private boolean mIsFullscreen = false;

    private final Map<String, ViewTreeObserver.OnGlobalLayoutListener> mLayoutListenerMap = new HashMap<>();

    void onActivityCreated(final Activity activity) {
        try {
            View activityRoot = getActivityRoot(activity);
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    boolean isFullscreen = isVideoFullscreen();
                    if (isFullscreen == mIsFullscreen) {
                        return;
                    }
                    mIsFullscreen = isFullscreen;
                    if (isFullscreen) {
                        AudioGlobalManager.instance().hideAudioWindow();
                    } else {
                        AudioGlobalManager.instance().resumeAudioWindow();
                    }
                }
            };
            activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // Keyed per activity instance, so instances of the same class keep separate entries.
            mLayoutListenerMap.put(getActivityKey(activity), layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onActivityDestroyed(Activity activity) {
        try {
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = mLayoutListenerMap.get(getActivityKey(activity));
            if (layoutListener != null) {
                // On destroy, the window is resumed and the flag cleared only if full screen has
                // already ended; while full screen is still on, both stay as they are so a later
                // layout pass can resume the window.
                if (mIsFullscreen && !isVideoFullscreen()) {
                    mIsFullscreen = false;
                    AudioGlobalManager.instance().resumeAudioWindow();
                }
                getActivityRoot(activity).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                mLayoutListenerMap.remove(getActivityKey(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断视频是否全屏
    private boolean isVideoFullscreen() {
        IPlayerView playerView = PlayerHolder.getCurrentPlayerView();
        // A null player or any other player type counts as not full screen, since instanceof is
        // false for both.
        if (playerView instanceof PPVideoView) {
            return ((PPVideoView) playerView).isFullScreen();
        }
        return false;
    }

    private View getActivityRoot(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private String getActivityKey(Activity activity) {
        // An activity of class a.B whose identity hash is 255 gets the key a.B@ff.
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
