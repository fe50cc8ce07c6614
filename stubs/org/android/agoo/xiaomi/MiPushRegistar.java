/*
 * Stand-in for Umeng push's Xiaomi channel (org.android.agoo.xiaomi.MiPushRegistar), which no Maven
 * registry serves. No vendor push service is behind it: register does nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
