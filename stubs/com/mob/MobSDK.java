/*
 * Stand-in for MobTech's MobSDK (com.mob), which no Maven registry serves. No Mob service is behind
 * it: it only keeps the privacy-policy answer, and no app key is configured.
 */
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    /** No Mob app key is configured in this build. */
    public static String getAppkey() {
        return null;
    }
}
