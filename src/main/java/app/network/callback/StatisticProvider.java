package app.network.callback;

import anetwork.channel.statist.StatisticData;

/**
 * 统计信息提供者接口。
 * 提供获取 StatisticData、状态码和 Tag 的方法。
 */
public interface StatisticProvider {

    /**
     * 获取统计数据。
     *
     * @return StatisticData 统计数据对象
     */
    StatisticData getStatisticData();

    /**
     * 获取请求 Tag。
     *
     * @return Tag 字符串
     */
    String getTag();

    /**
     * 获取响应状态码。
     *
     * @return int 状态码
     */
    int getStatus();
}
