package app.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the Application (set by {@link #init(Application)}) and the live activities, oldest first,
 * recorded through the Application's lifecycle callbacks. Also the app-level helpers that need
 * only a context: the version, installed packages, installing a downloaded APK.
 */
public final class ActivityStack {

    private static Application app;
    private static final List<Activity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    public static void init(Application application) {
        // Once per Application (a test host makes a new one for each test).
        if (app == application) {
            return;
        }
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is the top one.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    /** The top activity, or null when none is alive. */
    public static Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static Activity top() {
        return topActivity();
    }

    public static Activity currentActivity() {
        return topActivity();
    }

    /** The top activity, else the Application. */
    public static Context currentContext() {
        Activity activity = topActivity();
        return activity != null ? activity : app;
    }

    public static Context getCurrent() {
        return currentContext();
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /** Finishes the recorded activities (the app's screens close) and forgets them. */
    public static void clear() {
        clearAll();
    }

    /** Finishes every activity and forgets them. */
    public static void clearAll() {
        finishAll();
        activities.clear();
    }

    /** The app's page in the system settings (where its permissions and notifications are set), as a new task. */
    public static Intent getFallbackIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts from the top activity, or from the Application as a new task. */
    public static void startActivity(Intent intent) {
        Activity activity = topActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(app.getPackageName());
        return info != null ? info.versionName : null;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(app.getPackageName());
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static boolean isPackageInstalled(String packageName) {
        return packageInfo(packageName) != null;
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isAnyPackageInstalled(String... packageNames) {
        for (String packageName : packageNames) {
            if (isPackageInstalled(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system installer on the APK, shared through the FileProvider of authority. */
    public static void installApk(File apk, String authority) {
        if (apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(app, authority, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        app.startActivity(intent);
    }

    private static PackageInfo packageInfo(String packageName) {
        if (app == null || packageName == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
