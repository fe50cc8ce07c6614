/*
 * Reads the distribution channel once from the CHANNEL entry in the manifest meta-data and
 * memoizes it. When that entry is missing, empty or unreadable, a fixed default string is used.
 */
package app.rx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.toast.ActivityStack;

public abstract class ChannelHelper {
    private static String channel;

    public static String getChannel() {
        // Evaluated only while the field is null, so after the first call the package manager is
        // not queried again.
        if (channel == null) {
            String meta = readChannelMeta();
            channel = TextUtils.isEmpty(meta) ? "shrd" : meta;
        }
        return channel;
    }

    private static String readChannelMeta() {
        String meta = "";
        try {
            Context ctx = ActivityStack.getContext();
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null
                    && appInfo.metaData.containsKey("CHANNEL")) {
                meta = appInfo.metaData.getString("CHANNEL", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }
}
