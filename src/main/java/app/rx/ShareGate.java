/*
 * Gates actions on login and sets share icon visibility by installed packages. runOrDefer records
 * which login route a failed check should take, then runs the action if checkReady(true) passes or
 * hands it to ServiceCleaner.defer. An interactive check stops services first; when the user is
 * not logged in, it consumes the pending flag once and starts either the null dispatch or one-key
 * auth.
 */
package app.rx;

import android.content.Context;
import android.view.View;

import service.ServiceCleaner;

import app.font.NavHelper;
import app.login.OneKeyLoginManager2;
import app.toast.ActivityStack;

import user.session.UserSession;

public abstract class ShareGate {

    private static boolean pendingCheck;

    public static void updateShareIcons(View wechat, View qq, View more) {
        // Each of the first two icons is shown only if its package is installed; the third is
        // always visible.
        wechat.setVisibility(ActivityStack.isInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        qq.setVisibility(ActivityStack.isInstalled("com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        more.setVisibility(View.VISIBLE);
    }

    public static boolean isReady() {
        return checkReady(true);
    }

    public static boolean isReadyWith(Context ctx, boolean interactive) {
        return checkReady(interactive);
    }

    public static void runWhenReady(Runnable action) {
        runOrDefer(action, false);
    }

    public static void runOrDefer(Runnable action, boolean needStd) {
        pendingCheck = needStd;
        if (isReady()) {
            action.run();
        } else {
            ServiceCleaner.defer(action);
        }
    }

    public static boolean checkReady(boolean interactive) {
        if (interactive) {
            ServiceCleaner.stopServices();
        }

        boolean loggedIn = UserSession.isUserLoggedIn();
        if (loggedIn) return true;
        // Non-interactive checks return false here without side effects; interactive ones start a
        // login route but still return false.
        return interactive && consumePending();
    }

    private static boolean consumePending() {
        boolean needStd = pendingCheck;
        pendingCheck = false;
        if (needStd) {
            NavHelper.dispatchString(null);
        } else {
            OneKeyLoginManager2.startAuth(ShareGate::dismissDialog, ShareGate::showTip);
        }
        return false;
    }

    private static void dismissDialog() {
        NavHelper.dispatchString(null);
    }

    private static void showTip() {
        NavHelper.openPhoneLogin("");
    }
}
