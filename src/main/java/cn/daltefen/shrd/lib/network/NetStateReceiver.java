/*
 * A single BroadcastReceiver registered for connectivity broadcasts tracks the last network type
 * seen and forwards changes to registered NetStateListener objects. register attaches the shared
 * instance to the application context. Each broadcast updates the static connected flag, and only
 * when the network type differs from the last one does it call each listener with onNetConnected
 * or onNetDisconnected. State and listeners are static, so every receiver instance shares them.
 */
package cn.daltefen.shrd.lib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * 网络状态监听
 */

public class NetStateReceiver extends BroadcastReceiver {

    private static volatile BroadcastReceiver instance;
    /**
     * 网络可连接
     */
    private static boolean connected;
    /**
     * 当前网络类型
     */
    private static NetUtils.NetType netType = NetUtils.NetType.NONE;
    /**
     * 存放监听器
     */
    private static ArrayList listeners = new ArrayList<>();

    /**
     * 获取实例
     */
    private static BroadcastReceiver getInstance() {
        // Double-checked locking on the volatile field creates the shared receiver once.
        if (instance == null) {
            synchronized (NetStateReceiver.class) {
                if (instance == null) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 通知所有监听器，netType:当前网络类型
     */
    private void notifyListeners() {

        if (!listeners.isEmpty()) {

            int size = listeners.size();

            // The size is read once before the loop; listeners are strong references, so they stay
            // registered until removeListener is called.
            for (int i = 0; i < size; i++) {

                NetStateListener listener = (NetStateListener) listeners.get(i);
                if (listener != null) {
                    if (connected) {
                        listener.onNetConnected(netType);
                    } else {
                        listener.onNetDisconnected();
                    }
                }

            }
        }
    }


    /**
     * 注册网络状态监听
     */
    public static void register(Context context) {


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.getApplicationContext().registerReceiver(getInstance(), intentFilter);
    }


    /**
     * 添加监听器
     */
    public static void addListener(NetStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }

        listeners.add(listener);
    }

    /**
     * 移除监听器
     */
    public static void removeListener(NetStateListener listener) {
        if (listeners != null) {
            // Removes only the first occurrence if the same listener was added twice.
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {// 重新设置监听器，跟随系统

        // The receiver that the system delivers the broadcast to becomes the shared instance.
        instance = this;
        // 获取当前网络类型
        NetUtils.NetType type = NetUtils.getNetType(context);
        // 是否网络可连接
        connected = NetUtils.isNetworkConnected();
        // 网络可连接
        if (connected) {
            Log.e(this.getClass().getName(), "<--- network connected --->");
        } else {
            Log.e(this.getClass().getName(), "<--- network disconnected --->" );
        }

        // 网络类型未改变
        if (netType == type) {
            // Example: WIFI to WIFI returns here without notifying, while WIFI to NONE with no
            // connection updates netType and sends onNetDisconnected; connected was already
            // refreshed in both cases.
            return;
        }

        // 记录网络类型
        netType = type;
        // 通知所有监听器
        notifyListeners();
    }
}
