/*
 * Decides whether an incoming link or push is opened at once or held until the welcome screen is
 * shown. When App reports that the welcome is needed, checkShowWelcomeAd marks it as showing and
 * schedules dispatchPending 300 ms later. While that flag is false, switchByLink and switchByPush
 * navigate directly; otherwise they keep only the latest data of each kind. dispatchPending clears
 * the flag and opens the welcome screen for each held item, or with auto refresh when nothing is
 * held.
 */
package app.launch;

import android.app.Activity;

import app.font.NavHelper;

import app.lifecycle.ActivityTracker;

import app.log.AppLogger;

import app.rx.RxHelper;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.lib.link.LinkHelper;
import cn.daltefen.shrd.lib.push.PushHelper;

/**
 * @description 欢迎页展示以及链接、推送跳转的切换
 */

public class LaunchSwitcher {
    private static final String logTag = "b";
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile LaunchSwitcher instance = null;

    public static LaunchSwitcher getInstance() {
        if (instance == null) {//双重校验锁
            synchronized (LaunchSwitcher.class) {
                if (instance == null)
                    instance = new LaunchSwitcher();
            }
        }
        return instance;
    }

    private boolean welcomeShowing = false;//是否有展示欢迎页
    private LinkHelper.LinkData linkData;//只能保持最后一条(待展示欢迎页)
    private PushHelper.PushData pushData;//只能保持最后一条(待展示欢迎页)

    /**
     * A held link and a held push are both dispatched when both are set, and each is cleared after
     * use so a later call does not replay it. Only when neither exists does the auto-refresh path
     * run, passing forceRefresh through.
     */
    private void dispatchPending(boolean forceRefresh) {
        welcomeShowing = false;
        boolean isRefresh = true;//没有待处理的链接或推送时才刷新
        if (linkData != null) {
            NavHelper.openWelcomeForLink(linkData);
            isRefresh = false;
            linkData = null;
        }
        if (pushData != null) {
            NavHelper.openWelcomeForPush(pushData);
            isRefresh = false;
            pushData = null;
        }
        if (isRefresh) {
            NavHelper.openWelcomeWithAutoRefresh(forceRefresh);
        }
    }

    private void logTopActivity(String tag) {
        Activity activity = ActivityTracker.getTopActivity();
        System.out.println(logTag + ", " + tag + " topActivity = " + activity);
    }

    public void checkShowWelcomeAd() {
        Activity activity = ActivityTracker.getTopActivity();
        System.out.println(logTag + ", checkShowWelcomeAd topActivity = " + activity);
        boolean needShowWelcome = App.needShowWelcome();//需要展示欢迎页
        // The && short-circuits, so the second App call is made only when the welcome is needed,
        // and forceRefresh can be true only in that case.
        boolean forceRefresh = needShowWelcome && App.needSwitchToYaoWAndForceRefresh();
        System.out.println(logTag + " needShowWelcome " + needShowWelcome);
        System.out.println(logTag + ", forceRefresh " + forceRefresh);
        if (needShowWelcome) {
            postDelayed(() -> dispatchPending(forceRefresh), 300);
            // The flag is set right after scheduling, so links and pushes that arrive before the
            // delayed dispatch are stored rather than opened.
            welcomeShowing = true;
        }
    }

    public void switchByLink(LinkHelper.LinkData data) {
        AppLogger.debugTag(logTag, "switchByLink");
        if (!welcomeShowing) {//不显示欢迎页,直接跳转
            logTopActivity("switchByLink");
            NavHelper.handleLink(data);
        } else {
            linkData = data;//只能保持最后一条(待展示欢迎页)
        }
    }

    public void switchByPush(PushHelper.PushData data) {
        System.out.println(logTag + ", switchByPush");
        if (!welcomeShowing) {//不显示欢迎页,直接跳转
            logTopActivity("switchByPush");
            NavHelper.handlePush(data);
        } else {
            pushData = data;//只能保持最后一条(待展示欢迎页)
        }
    }

    private LaunchSwitcher() {
    }

    private void postDelayed(Runnable action, int delay /*毫秒*/) {
        RxHelper.delayMillis(delay, action);
    }
}
