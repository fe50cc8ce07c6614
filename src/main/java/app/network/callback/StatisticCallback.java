package app.network.callback;

/**
 * 接收统计信息的回调接口。
 */
public interface StatisticCallback extends RefreshLayout {

    /**
     * 处理统计回调。
     *
     * @param provider 统计提供者，提供 StatisticData、Tag 和状态码
     * @param data     回调附带的数据对象
     */
    void handleStatistic(StatisticProvider provider, Object data);
}
