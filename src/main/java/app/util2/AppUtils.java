/*
 * Static Android helpers with no shared state: permission checks through the package manager,
 * user-agent strings, an input filter that rejects emoji, a length-filter setter for EditText,
 * main-thread dispatch, reading /proc/cpuinfo, a short vibration through the top Activity,
 * clipboard copy, and opening the app's notification settings with a fallback when no activity can
 * handle the intent. getCpuInfo's output feeds CheckUtils.isNonX86Cpu.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;

import app.lifecycle.ActivityTracker;
import app.toast.ActivityStack;
import app.toast.ClipboardUtils;
import app.toast.PermissionUtils;
import app.toast.ToastUtils;

import app.thread.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 应用通用工具集 —— 聚合 Android Context 相关的零散能力。
 *
 * <h3>功能分块</h3>
 * <ul>
 *     <li>权限 —— {@link #hasPermission(Context, String)} / 具体权限检测</li>
 *     <li>UA —— {@link #getUserAgent()} / {@link #getClientTag()}</li>
 *     <li>线程 —— {@link #runOnMainThread(Runnable)} / {@link #isMainThread()}</li>
 *     <li>输入过滤 —— {@link #createEmojiFilter()} / {@link #applyLengthFilter(EditText, int, boolean)}</li>
 *     <li>震动 —— {@link #vibrate2()}</li>
 *     <li>{@link #logMessage(String)}</li>
 *     <li>设备信息 —— {@link #getCpuInfo()}</li>
 *     <li>通知 —— {@link #openNotificationSettings(Context)}</li>
 * </ul>
 */
public abstract class AppUtils {

    // ----- 权限 ----------------------------------------------------------------

    /** 是否可发起写外部存储权限请求 */
    public static boolean hasWriteStoragePermission(Context context) {
        // True only when the permission is not yet granted and PermissionUtils allows asking for
        // it.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 权限尚未授予且可发起申请时返回 true */
    public static boolean hasPermission(Context context, String permission) {
        boolean isGranted = isPermissionGranted(context, permission);
        // An already granted permission short-circuits to false before PermissionUtils is
        // consulted.
        return !isGranted && PermissionUtils.shouldRequest(context, permission);
    }

    /** 判断权限是否已被授予 */
    public static boolean isPermissionGranted(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking the package manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Checks the permission against this app's own package name.
        int result = context.getPackageManager().checkPermission(
                permission, context.getPackageName());

        return result == PackageManager.PERMISSION_GRANTED;
    }

    // ----- UA ------------------------------------------------------------------

    /** 在 App UA 后追加客户端标识 */
    public static String getUserAgent() {
        // Appends a fixed client suffix to App.getUA(), separated by a space.
        return App.getUA() + " shrd/1.0.0";
    }

    /** 客户端标识 */
    public static String getClientTag() {
        return "PP839/1000";
    }

    // ----- Emoji 过滤 / 设备 / 通知 / 震动 -------------------------------------

    /** 阻止输入 emoji 的 Filter，检测到 emoji 时提示并拦截 */
    public static InputFilter createEmojiFilter() {
        return new InputFilter() {

            // Compiled once per filter instance; it matches characters in several surrogate-pair
            // ranges plus one BMP range.
            final Pattern emojiPattern = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udd00-\ud83e\uddff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(
                    CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                // The whole source is searched, not just start..end. Returning "" discards the
                // entire insertion, while null tells the framework to accept it unchanged.
                if (emojiPattern.matcher(source).find()) {
                    ToastUtils.show(R.string.A1);
                    return "";
                }
                return null;
            }
        };
    }

    /** 通过 ActivityStack 启动兜底 Intent */
    public static void showFallbackToast() {
        // Launches the intent that ActivityStack supplies as a fallback.
        ActivityStack.startActivity(ActivityStack.getFallbackIntent());
    }

    public static String getCpuInfo() {
        String cpuInfo = "";
        try {
            // "/system/bin/cat" 命令
            ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
            Process process = cmd.start();
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                String readLine;
                reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                // Lines are joined without separators and lowercased with Locale.ROOT, so
                // substring checks such as "intel" behave the same in any locale.
                while ((readLine = reader.readLine()) != null) {
                    sb.append(readLine);
                }
                cpuInfo = sb.toString().toLowerCase(Locale.ROOT);
            } finally {
                // The process is destroyed and the reader closed even when reading fails.
                process.destroy();
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (IOException ex) {
            // On IOException the method returns "", which makes isNonX86Cpu return false.
            ex.printStackTrace();
        }
        return cpuInfo;
    }

    // ----- 线程 ----------------------------------------------------------------

    /** 在主线程执行 Runnable —— 已在主线程则直接同步执行，否则通过 Handler post */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; otherwise it is queued on
        // the main Looper and runs later.
        if (ThreadUtils.isOnMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** 是否位于主线程 */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 以当前 maxEms 作为最大长度重新应用长度限制。
     * 通过 {@link #applyLengthFilter(EditText, int, boolean)} 实现。
     */
    public static void resetLengthFilter(EditText editText) {
        // maxEms is read before applyLengthFilter resets it to -1. A second call therefore passes
        // -1, and since only a positive length installs a filter, the existing filters stay as
        // they are.
        applyLengthFilter(editText, editText.getMaxEms(), true);
    }

    /** 清除 maxEms 并给 EditText 设置最大长度 */
    public static void applyLengthFilter(EditText editText, int maxLength, boolean withEmojiMax) {
        if (editText == null) {
            return;
        }
        // maxEms is cleared in every case, even when maxLength is zero or negative and no filter
        // is set.
        editText.setMaxEms(-1);
        if (maxLength > 0) {
            InputFilter.LengthFilter lFilter = new InputFilter.LengthFilter(maxLength);
            // Replaces the whole filter array, so any earlier filter, such as one from
            // createEmojiFilter, is removed; for example, maxLength 20 leaves exactly one
            // LengthFilter(20).
            editText.setFilters(new InputFilter[]{lFilter});
        }
    }

    /**
     * 短震动反馈(50ms) —— 基于当前顶层 Activity 触发；无 Activity 时忽略。
     *
     * @return 是否成功触发震动
     */
    public static boolean vibrate2() {
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity != null) {
            Vibrator v = (Vibrator) topActivity.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
            return true;
        }
        return false;
    }

    // ----- 复制到剪贴板 --------------------------------------------------------

    /** 转交 {@link ClipboardUtils#copyText(String)} */
    public static void logMessage(String message) {
        ClipboardUtils.copyText(message);
    }

    /** 打开系统通知设置页 */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // API 26 and later take the package through EXTRA_APP_PACKAGE; older versions get the same
        // action with app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // When no activity resolves the intent, the fallback is launched instead, because
        // startActivity would throw ActivityNotFoundException for it.
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            showFallbackToast();
        } else {
            context.startActivity(intent);
        }
    }
}
