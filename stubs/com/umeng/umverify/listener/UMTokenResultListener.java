/*
 * Stand-in for Umeng one-tap login's UMTokenResultListener (com.umeng.umverify.listener), which no
 * Maven registry serves. Each argument is a UMTokenRet in JSON.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
