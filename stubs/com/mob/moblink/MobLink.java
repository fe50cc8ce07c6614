/*
 * Stand-in for MobTech's MobLink (com.mob.moblink), which no Maven registry serves. No MobLink
 * service is behind it, so no scene is ever restored: it only keeps the listener it is given.
 */
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

public class MobLink {
    private static RestoreSceneListener restoreSceneListener;

    private MobLink() {
    }

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    /** Without the service there is no scene behind an intent, so nothing is delivered. */
    public static void updateNewIntent(Intent intent, Activity activity) {
    }
}
