/*
 * Stand-in for Umeng's one-tap carrier login (com.umeng.umverify.UMVerifyHelper), which no Maven
 * registry serves. Written from the app's calls. No carrier service is behind it, so it never signs
 * anybody in: the pre-login and every token request fail (their listeners get onTokenFailed with a
 * JSON UMTokenRet whose code is not the success code "600000"), and no login page is shown.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    /** The failure this stand-in reports: one-tap login is not available. */
    static final String UNAVAILABLE_CODE = "600099";
    private static final String UNAVAILABLE_RET =
            "{\"code\":\"" + UNAVAILABLE_CODE + "\",\"msg\":\"one-tap login is not available\"}";

    private static UMVerifyHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener authListener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig authUIConfig;
    private UMAuthRegisterXmlConfig registerXmlConfig;
    private String authSDKInfo;
    private boolean loggerEnable;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context,
            UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    /** Reports nothing: the failure comes with the pre-login and the token request. */
    public void checkEnvAvailable(int type) {
    }

    /** The pre-login fails (on the main thread, like a reply from the SDK). */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(getCurrentCarrierName(), UNAVAILABLE_RET));
        }
    }

    /** The token request fails (on the main thread); no login page opens. */
    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = authListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(UNAVAILABLE_RET));
        }
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        registerXmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        registerXmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    /** No login page is ever shown, so there is nothing to close. */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    /** No SIM carrier is known here: an empty name. */
    public String getCurrentCarrierName() {
        return "";
    }
}
