/*
 * Stand-in for MobTech's PermissionHelper (com.mob.tools.device), which no Maven registry serves:
 * answers whether the app holds a permission.
 */
package com.mob.tools.device;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {
    private static PermissionHelper instance;
    private final Checker checker;

    private PermissionHelper(Context context) {
        checker = new Checker(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    public Checker getChecker() {
        return checker;
    }

    public static class Checker {
        private final Context context;

        Checker(Context context) {
            this.context = context;
        }

        public boolean checkPermission(String permission) {
            return context.checkCallingOrSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }
}
