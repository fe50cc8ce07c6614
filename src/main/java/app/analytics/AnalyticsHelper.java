/*
 * Forwards analytics events to the Umeng MobclickAgent SDK through static methods covering debug
 * logging, profile sign-in and sign-off, page resume and pause, and process kill. Debug mode is
 * applied at most once per process through the nested initializer's flag. Sign-in formats the user
 * id into a string resource and passes its bytes through ByteEncoder.encode before the SDK sees
 * it.
 */
package app.analytics;

import android.content.Context;

import cn.daltefen.shrd.R;

import com.umeng.analytics.MobclickAgent;

import app.toast.ActivityStack;

import app.toast.ByteEncoder;

import util.PreviewMode;

/**
 * U-App Analytics SDK 透传入口。
 */
public abstract class AnalyticsHelper {

    /**
     * 开启或关闭 SDK 调试日志，只生效一次。
     */
    public static void enableDebugMode() {
        DebugModeInitializer.applyDebugMode();
    }

    public abstract static class DebugModeInitializer {
        /**
         * Set on the first applyDebugMode call, so later calls leave the SDK setting alone; it is
         * a plain static field with no synchronization.
         */
        private static boolean debugApplied;

        public static void applyDebugMode() {
            if (!debugApplied) {
                debugApplied = true;
                // Debug logging is on only when PreviewMode reports preview.
                MobclickAgent.setDebugMode(PreviewMode.INSTANCE.isPreview());
            }
        }
    }

    /** 以格式化并编码后的用户标识透传 SDK 登录。 */
    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(ByteEncoder.encode(ActivityStack.getContext().getString(R.string.v3, userId).getBytes()));
    }

    /** 透传 SDK 退出登录。 */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }


    /**
     * 进程结束时透传 SDK。
     *
     * @param context Context
     */
    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    /**
     * 页面暂停时透传 SDK。
     *
     * @param context Context
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 页面恢复时透传 SDK。
     *
     * @param context Context
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
