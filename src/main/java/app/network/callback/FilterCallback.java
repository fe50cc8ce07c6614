package app.network.callback;

import java.util.Map;

/**
 * 对响应进行过滤判断的回调接口。
 */
public interface FilterCallback extends RefreshLayout {

    /**
     * 处理响应数据过滤。
     *
     * @param statusCode   响应状态码
     * @param headers      响应头
     * @param data         回调附带的数据对象
     * @return 过滤判断的结果
     */
    boolean shouldFilter(int statusCode, Map headers, Object data);
}
