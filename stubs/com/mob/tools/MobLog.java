/*
 * Stand-in for MobTech's MobLog (com.mob.tools), which no Maven registry serves: logs throwables to
 * logcat.
 */
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final String TAG = "MobLog";
    private static final MobLog INSTANCE = new MobLog();

    private MobLog() {
    }

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public int d(Throwable t) {
        return Log.d(TAG, "", t);
    }

    public int w(Throwable t) {
        return Log.w(TAG, t);
    }
}
