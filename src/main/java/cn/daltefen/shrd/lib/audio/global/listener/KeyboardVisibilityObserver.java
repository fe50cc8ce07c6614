/*
 * Hides the global audio window while the keyboard is judged open in an activity, and resumes it
 * when the keyboard closes. onActivityCreated adds a global layout listener to the decor view, and
 * that listener compares the visible frame with the root height on every layout pass.
 * onActivityDestroyed removes the listener again. All activities share one mIsOpen flag, so hide
 * and resume are called only when that flag flips.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.daltefen.shrd.lib.audio.global.AudioGlobalManager;

import dimen.DimenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 键盘展开收起监听
 */
class KeyboardVisibilityObserver {

    private static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    private boolean mIsOpen = false;

    /**
     * Keyed by class name, so a second live instance of the same class replaces the first one's
     * entry.
     */
    private final Map<String, ViewTreeObserver.OnGlobalLayoutListener> mLayoutListenerMap = new HashMap<>();

    void onActivityCreated(final Activity activity) {
        try {
            View activityRoot = getActivityRoot(activity);
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    boolean isOpen = isKeyboardVisible(activity);
                    if (isOpen == mIsOpen) {
                        return;
                    }
                    mIsOpen = isOpen;
                    if (isOpen) {
                        AudioGlobalManager.instance().hideAudioWindow();
                    } else {
                        AudioGlobalManager.instance().resumeAudioWindow();
                    }
                }
            };
            activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            mLayoutListenerMap.put(activity.getClass().getName(), layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onActivityDestroyed(Activity activity) {
        try {
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = mLayoutListenerMap.get(activity.getClass().getName());
            if (layoutListener != null) {
                // A window hidden for an open keyboard is shown again here; mIsOpen itself is left
                // unchanged.
                if (mIsOpen) {
                    AudioGlobalManager.instance().resumeAudioWindow();
                }
                getActivityRoot(activity).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                mLayoutListenerMap.remove(activity.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断键盘是否显示
    private boolean isKeyboardVisible(Activity activity) {
        Rect r = new Rect();

        View activityRoot = getActivityRoot(activity);
        activityRoot.getWindowVisibleDisplayFrame(r);

        // If the threshold from DimenUtils.dp2px rounds to 300 px, a 2000 px root with a 1200 px
        // visible frame gives 800 and counts as open, while a 200 px gap does not.
        int heightDiff = activityRoot.getRootView().getHeight() - r.height();
        return heightDiff > Math.round(DimenUtils.dp2px(KEYBOARD_VISIBLE_THRESHOLD_DP, activity));
    }

    private View getActivityRoot(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
