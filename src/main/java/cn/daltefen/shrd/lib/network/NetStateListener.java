package cn.daltefen.shrd.lib.network;

/**
 * 网络状态监听器
 */

public interface NetStateListener {


    /**
     * 网络可连接
     *
     * @param type 网络类型（移动数据，无线网络）
     */
    void onNetConnected(NetUtils.NetType type);

    /**
     * 网络不可连接
     */
    void onNetDisconnected();
}
