package appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.daltefen.shrd.App;

/**
 * Facts about the installed app package.
 */
public class AppInfo {

    private AppInfo() {
    }

    /**
     * The versionName of this package, or "" when the package manager does not know it.
     */
    public static String getVersionName() {
        try {
            PackageInfo info = App.appContext.getPackageManager()
                    .getPackageInfo(App.appContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
