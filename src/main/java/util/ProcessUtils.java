/*
 * Identifies which of the app's processes the code runs in. It compares the package's declared
 * main process name with the name of the process that owns the current pid. Both names are looked
 * up once and cached in static fields, and isMainProcess and isChannelProcess build on the two
 * lookups.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public abstract class ProcessUtils {
    public static final String TAG = "d";
    private static String currentProcessName;
    private static String mainProcessName;

    public static String getMainProcessName(Context context) {
        PackageInfo packageInfo;
        // An empty result is never cached, so a failed lookup is retried on the next call.
        if (TextUtils.isEmpty(mainProcessName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 4);
            } catch (Exception e) {
                Log.d(TAG, "Could not get package info for " + context.getPackageName());
                return "";
            }
            mainProcessName = packageInfo.applicationInfo.processName;
            Log.d(TAG, "mainProcess " + mainProcessName);
        }
        return mainProcessName;
    }

    public static String getCurrentProcessName(Context context) {
        if (TextUtils.isEmpty(currentProcessName)) {
            int myPid = android.os.Process.myPid();
            // Scans the running app processes for the entry whose pid matches this process. If the
            // manager or the list is unavailable, or no entry matches, the method returns an empty
            // string.
            List runningAppProcesses = null;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                runningAppProcesses = activityManager.getRunningAppProcesses();
            }
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
            if (runningAppProcesses != null) {
                Iterator it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                    if (processInfo.pid == myPid) {
                        runningAppProcessInfo = processInfo;
                        break;
                    }
                }
            }
            if (runningAppProcessInfo == null) {
                Log.d(TAG, "Could not find running process for " + myPid);
                return "";
            }
            currentProcessName = runningAppProcessInfo.processName;
            Log.d(TAG, "myProcess " + currentProcessName);
        }
        return currentProcessName;
    }

    /**
     * If both lookups fail, they both return an empty string, and TextUtils.equals then reports
     * true.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getMainProcessName(context), getCurrentProcessName(context));
    }

    /**
     * For a main process named "pkg", this matches only a current process named "pkg:channel".
     */
    public static boolean isChannelProcess(Context context) {
        return TextUtils.equals(getMainProcessName(context) + ":channel", getCurrentProcessName(context));
    }
}
