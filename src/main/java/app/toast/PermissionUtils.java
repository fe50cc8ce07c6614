/*
 * Checks a permission against the list that the app's own package declares, read from the package
 * manager.
 */
package app.toast;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when the app's manifest asks for permission, so a runtime request can be made. */
    public static boolean shouldRequest(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none, so that case and a
            // missing package both end in false.
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    // The match is exact and case-sensitive, and a null permission never matches.
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
