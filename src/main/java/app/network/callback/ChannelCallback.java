package app.network.callback;

/**
 * 接收通道层对象的回调接口。
 */
public interface ChannelCallback extends RefreshLayout {

    /**
     * 处理通道回调。
     *
     * @param c        通道层传入的对象
     * @param data     回调附带的数据对象
     */
    void handleChannel(anetwork.channel.aidl.c_2 c, Object data);
}
