package app.network.callback;

/**
 * 回调标记接口，不声明任何方法。
 */
public interface CallbackMarker extends RefreshLayout {
}
