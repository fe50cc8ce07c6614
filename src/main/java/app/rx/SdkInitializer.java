/*
 * Starts the SDKs: MobSDK consent, Umeng analytics and push configuration, push registration, and
 * analytics sign-in. initWelcomeSdkIfNeeded runs the full sequence only while App.welcomeSdkInit
 * is false; on later calls it just registers push again. initWelcomeSdk always runs the sequence
 * but registers push only when a uuid is stored. Both report sign-in or sign-off based on
 * ShareGate.checkReady(false).
 */
package app.rx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.analytics.AnalyticsHelper;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.lib.push.PushHelper;

import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import storage.AppPrefs;

import user.session.UserSession;

import util.PreviewMode;

/**
 * 各种sdk在这里初始化
 */
public abstract class SdkInitializer {

    public static void initWelcomeSdkIfNeeded(Context context) {
        Context appCtx = context.getApplicationContext();
        if (!App.welcomeSdkInit) {
            // The flag is set before the SDK calls, so any later call takes the else branch.
            App.welcomeSdkInit = true;
            MobSDK.submitPolicyGrantResult(true);
            initUmeng(appCtx);
            PushHelper.registerPush();
            AnalyticsHelper.enableDebugMode();
            // Passing false means the check only reads the login state: it stops no services and
            // starts no login flow.
            if (ShareGate.checkReady(false)) {
                AnalyticsHelper.onProfileSignIn(UserSession.getCurrentUserId());
            } else {
                AnalyticsHelper.onProfileSignOff();
            }
        } else {
            PushHelper.registerPush();
        }
    }

    public static void initWelcomeSdk(Context context) {
        App.welcomeSdkInit = true;
        Context appCtx = context.getApplicationContext();
        MobSDK.submitPolicyGrantResult(true);
        initUmeng(appCtx);

        // 有uuid时才注册推送
        if (!TextUtils.isEmpty(AppPrefs.getUuid())) {
            PushHelper.registerPush();
        }
        AnalyticsHelper.enableDebugMode();

        if (ShareGate.checkReady(false)) {
            AnalyticsHelper.onProfileSignIn(UserSession.getCurrentUserId());
        } else {
            AnalyticsHelper.onProfileSignOff();
        }
    }

    public static void initUmeng(Context context) {
        ApplicationInfo appInfo = null;
        try {
            // If the package lookup fails, appInfo stays null and Umeng is not configured at all.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            String umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
            String channelStr = ChannelHelper.getChannel();
            String umengMessageSecret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
            // Umeng logging follows PreviewMode. preInit runs before init, with the same key and
            // with the channel from ChannelHelper.
            UMConfigure.setLogEnabled(PreviewMode.INSTANCE.isPreview());
            UMConfigure.submitPolicyGrantResult(context, true);
            UMConfigure.preInit(context, umengAppKey, channelStr);
            UMConfigure.init(context, umengAppKey, channelStr, UMConfigure.DEVICE_TYPE_PHONE,
                    umengMessageSecret);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        }
    }

    /**
     * Configures Umeng, then push and the analytics debug mode through nested helpers, skipping
     * the consent and sign-in steps.
     */
    public static void initPushAndStats(Context context) {
        initUmeng(context);
        PushHelper.PushRegistrar.initPush();
        AnalyticsHelper.DebugModeInitializer.applyDebugMode();
    }
}
