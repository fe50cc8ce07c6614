/*
 * Stand-in for Umeng one-tap login's UMPreLoginResultListener (com.umeng.umverify.listener), which
 * no Maven registry serves.
 */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
