/*
 * Watches every activity's lifecycle to decide when the global audio window is hidden or shown
 * again. For BaseActivity and CompatActivity instances, onActivityCreated attaches the keyboard
 * and video-fullscreen observers, and onActivityDestroyed detaches them. Creation also hands any
 * pending AudioGlobalManager.sVoiceInfoTemp to the manager and forwards touch events to it. On
 * resume it acts only for the activity at the top of sActivityResumedList: it hides the window on
 * SplashActivity and on other activity types, and resumes it elsewhere. The two hide flags record
 * why the window was hidden, so hiding and resuming happen once per state change rather than on
 * every resume.
 */
package cn.daltefen.shrd.lib.audio.global.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.android.activity.CompatActivity;
import cn.daltefen.shrd.App;
import cn.daltefen.shrd.base.BaseActivity;
import cn.daltefen.shrd.lib.audio.global.AudioGlobalManager;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局音频activity事件监听
 */
public class AudioGlobalActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Single shared instance; the constructor is private, so getInstance is the only way to reach
     * it.
     */
    private static final AudioGlobalActivityLifecycleCallback sActivityLifecycleCallback = new AudioGlobalActivityLifecycleCallback();

    private static final List<Activity> sActivityResumedList = new LinkedList<>();
    /**
     * 利用标志位，让浮窗只隐藏和展示一次
     */
    private boolean isHideByNotShow;
    /**
     * Holds the result of hideAudioWindow when an activity stops while the app is in the
     * background, and is cleared by audioGlobalShow.
     */
    private boolean isHideByBackground;

    private final KeyboardVisibilityObserver mKeyboardObserver = new KeyboardVisibilityObserver();
    private final VideoFullscreenObserver mVideoFullscreenObserver = new VideoFullscreenObserver();

    private static final boolean DEBUG = false;

    private AudioGlobalActivityLifecycleCallback() {
    }

    public static AudioGlobalActivityLifecycleCallback getInstance() {
        return sActivityLifecycleCallback;
    }

    public void audioGlobalShow(){
        isHideByNotShow = false;
        isHideByBackground = false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        //透传外部文章activity的touch事件，防止悬浮窗导致外部activity的事件无法透传过来
        if (isThePaperActivity(activity)) {
            mKeyboardObserver.onActivityCreated(activity);
            mVideoFullscreenObserver.onActivityCreated(activity);
            // A pending VoiceInfo goes to the first eligible activity created after it was set,
            // then is cleared so no later activity receives it again.
            if (AudioGlobalManager.sVoiceInfoTemp != null) {
                AudioGlobalManager.instance().addData(activity, AudioGlobalManager.sVoiceInfoTemp);
                AudioGlobalManager.sVoiceInfoTemp = null;
            }

            if (activity instanceof CompatActivity) {
                ((CompatActivity) activity).setOnDispatchTouchListener((view, event) -> {

                    AudioGlobalManager.dispatchTouchEvent(event, activity);
                    return false;
                });
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (isThePaperActivity(activity)) {
            mKeyboardObserver.onActivityDestroyed(activity);
            mVideoFullscreenObserver.onActivityDestroyed(activity);
            AudioGlobalManager.instance().removeData(activity);

            if (activity instanceof CompatActivity) {
                ((CompatActivity) activity).setOnDispatchTouchListener(null);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // An activity is added only while the list is empty, and onActivityPaused removes it, so
        // the list holds at most one entry. A resume that arrives before the previous activity
        // paused fails the top check below and returns early.
        if (sActivityResumedList.isEmpty()) {
            sActivityResumedList.add(activity);
        }
        if (!isTopActivity(activity)) {
            return;
        }

        //与activity事件关联的具体业务逻辑
        AudioGlobalManager.instance().onActivityResumed(activity);

        //控制悬浮窗的展示与隐藏
        boolean hidden = !(isThePaperActivity(activity) && !(activity instanceof SplashActivity));
        // Example: a SplashActivity resume sets hidden, hideAudioWindow runs once and its result
        // sets isHideByNotShow; the next BaseActivity resume finds the flag set, clears both flags
        // and resumes the window.
        if (hidden) {
            if (!isHideByNotShow) {
                isHideByNotShow = AudioGlobalManager.instance().hideAudioWindow();
            }
        } else if (isHideByNotShow || isHideByBackground) {
            //activity只有2种状态，在白名单内需恢复显示，不在白名单隐藏
            audioGlobalShow();
            AudioGlobalManager.instance().resumeAudioWindow();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        sActivityResumedList.remove(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The flag takes the return value of hideAudioWindow, so a false result does not by itself
        // make the next eligible resume call resumeAudioWindow.
        if (App.isInBackground()) {
            //切后台
            isHideByBackground = AudioGlobalManager.instance().hideAudioWindow();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    private Activity getTopActivity() {
        return sActivityResumedList.isEmpty() ? null : sActivityResumedList.get(sActivityResumedList.size() - 1);
    }

    /**
     * 对比当前的top activity
     */
    private boolean isTopActivity(Activity activity) {
        return activity.equals(getTopActivity());
    }

    /**
     * 只控制 BaseActivity、CompatActivity
     */
    private boolean isThePaperActivity(@NonNull Activity activity) {
        return activity instanceof BaseActivity || activity instanceof CompatActivity;
    }
}
