/*
 * Static helpers that classify the active network as Wi-Fi, mobile or none and report whether it
 * is available, reading the active NetworkInfo from ConnectivityManager on every call with no
 * caching.
 */
package cn.daltefen.shrd.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.daltefen.shrd.App;

/**
 * 网络工具类
 */

public abstract class NetUtils {

    /**
     * 获取当前网络类型
     */

    public static NetType getNetType(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = (manager != null) ? manager
                .getActiveNetworkInfo() : null;

        // A missing ConnectivityManager and the absence of an active network both give NONE.
        if (networkInfo == null)
            return NetType.NONE;

        int nType = networkInfo.getType();

        // Any other transport type, such as Ethernet, maps to NONE even though a network is
        // active.
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }

        return NetType.NONE;

    }

    /**
     * 是否网络可连接
     */
    public static boolean isNetworkConnected() {

        // Uses App.appContext instead of a caller context, so no Context argument is needed;
        // availability, not connection state, decides the result.
        ConnectivityManager cm = (ConnectivityManager) App.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null && network.isAvailable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否是移动数据连接
     */
    public static boolean isMobileConnected() {
        return getNetType(App.appContext) == NetType.MOBILE;
    }

    /**
     * 是否是wifi连接
     */
    public static boolean isWifiConnected() {
        return getNetType(App.appContext) == NetType.WIFI;
    }

    /**
     * 网络类型
     */

    public enum NetType {
        WIFI, MOBILE, NONE
    }
}
