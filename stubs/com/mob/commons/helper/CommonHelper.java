/*
 * Stand-in for MobTech's CommonHelper (com.mob.commons.helper), which no Maven registry serves.
 * decode does not decode: the Mob string encoding is not known here, so the text comes back as it
 * was given (a lookup by that name then simply fails). getLooper is a background looper.
 */
package com.mob.commons.helper;

import android.os.HandlerThread;
import android.os.Looper;

public class CommonHelper {
    private static CommonHelper instance;
    private HandlerThread thread;

    private CommonHelper() {
    }

    public static synchronized CommonHelper getInstance() {
        if (instance == null) {
            instance = new CommonHelper();
        }
        return instance;
    }

    public static String decode(String text) {
        return text;
    }

    public synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("CommonHelper");
            thread.start();
        }
        return thread.getLooper();
    }
}
