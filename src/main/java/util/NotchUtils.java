/*
 * Detects whether the screen has a notch and keeps the answer in static state shared across the
 * app. On API 26, and on API 27 unless the release string is "P", init asks a chain of
 * vendor-specific probes through the application context. On API 28 and later, or API 27 reporting
 * release "P", checkNotch reads the platform DisplayCutout from a decor view and also records the
 * notch height. isNotched and getNotchHeight only read what those calls stored, so one of them
 * must run first.
 */
package util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

import app.log.AppLogger;

public abstract class NotchUtils {

    /**
     * Stays false until init or checkNotch sets it; checkNotch leaves it unchanged when the view
     * reports no cutout at all.
     */
    private static boolean hasNotch;
    /**
     * Written only by checkNotch, so on devices that go through init alone it stays 0.
     */
    private static int notchHeight;

    /**
     * Reads a system property by reflection on the platform's hidden SystemProperties.get(key,
     * default). Any failure, including the class being absent, returns the caller's default.
     */
    private static String getSystemProperty(String str, String str2) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{str, str2});
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }


    /**
     * Android P以上官方API获取Notch信息
     */
    public static void checkNotch(View decorView) {
        // Below the P threshold this does nothing, leaving any value init stored.
        if (isAndroidPOrLater()) {
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout == null) {
                Log.e("handleNotchForP", "cutout==null, is not notch screen");
                return;
            }
            List<Rect> rects = displayCutout.getBoundingRects();
            if (rects == null || rects.size() == 0) {
                hasNotch = false;
                Log.e("handleNotchForP", "rects==null || rects.size()==0, is not notch screen");
                return;
            }
            hasNotch = true;
            // Only the first bounding rect is measured; with two cutouts, the second one's height
            // is not used.
            notchHeight = rects.get(0).height();
            Log.e("handleNotchForP", "rect size:" + rects.size());
            for (Rect rect : rects) {
                Log.e("handleNotchForP",
                        "cutout.getSafeInsetTop():" + displayCutout.getSafeInsetTop() + ", cutout.getSafeInsetBottom():" + displayCutout.getSafeInsetBottom() + ", cutout.getSafeInsetLeft():" + displayCutout.getSafeInsetLeft() + ", cutout.getSafeInsetRight():" + displayCutout.getSafeInsetRight() + ", cutout.rects:" + rect);
            }
        }
    }

    /**
     * 华为是否是刘海屏
     */
    private static boolean isNotchHuawei(Context context) {
        // Each reflective vendor probe starts at false and stays false whenever the lookup or call
        // fails, so a device without that API reads as notch-free. The finally block logs the
        // result on every path.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            AppLogger.errorTag("isNotchForHuawei", "HwNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            AppLogger.errorTag("isNotchForHuawei", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            AppLogger.errorTag("isNotchForHuawei", "Exception");
            e.printStackTrace();
        } finally {
            AppLogger.errorTag("isNotchForHuawei", "ret=" + ret);
        }
        return ret;
    }

    /**
     * 小米是否是刘海屏
     */
    private static boolean isNotchMiui(Context context) {
        // The property defaults to "0" when it cannot be read, so only an explicit "1" counts as a
        // notch.
        boolean ret = TextUtils.equals("1", getSystemProperty("ro.miui.notch", "0"));
        AppLogger.errorTag("isNotchForMiui", "ret=" + ret);
        return ret;
    }

    /**
     * oppo是否是刘海屏
     */
    private static boolean isNotchOppo(Context context) {
        boolean ret = false;
        try {
            // Uses a system feature flag instead of reflection, so an absent feature simply
            // returns false.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            AppLogger.errorTag("isNotchForOppo", "Exception");
            e.printStackTrace();
        } finally {
            AppLogger.errorTag("isNotchForOppo", "ret=" + ret);
        }
        return ret;
    }

    /**
     * vivo是否是刘海屏
     */
    private static boolean isNotchVivo(Context context) {
        boolean ret = false;
        try {
            final int VIVO_NOTCH = 0x00000020;//是否有刘海
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The invoked result is cast and unboxed directly; a null or non-Boolean return lands
            // in the generic catch and leaves false.
            ret = (Boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            AppLogger.errorTag("isNotchForVivo", "FtFeature ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            AppLogger.errorTag("isNotchForVivo", "isFeatureSupport NoSuchMethodException");
        } catch (Exception e) {
            AppLogger.errorTag("isNotchForVivo", "Exception");
            e.printStackTrace();
        } finally {
            AppLogger.errorTag("isNotchForVivo", "ret=" + ret);
        }
        return ret;
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (isNotchSupported()) {
            // The probes short-circuit in this order, so once one reports a notch, the later ones
            // are neither called nor logged.
            hasNotch = isNotchHuawei(appContext) || isNotchOppo(appContext) || isNotchVivo(appContext) || isNotchMiui(appContext);
        }
    }

    public static int getNotchHeight() {
        return notchHeight;
    }


    /**
     * Disjoint from isAndroidPOrLater: on API 27 the release string alone decides which path
     * applies, and API 25 or lower matches neither.
     */
    private static boolean isNotchSupported() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && !TextUtils.equals(android.os.Build.VERSION.RELEASE, "P"));
    }

    public static boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && TextUtils.equals(android.os.Build.VERSION.RELEASE, "P"));
    }

    public static boolean isNotched() {
        return hasNotch;
    }
}
