/*
 * Wraps a server response and maps its code, data, desc and time onto AbsApiResult's accessors, so
 * callers never see a null message or time.
 */
package cn.daltefen.shrd.network

import androidx.annotation.Keep
import cn.bratetia.http.model.AbsApiResult

@Keep
class ApiResult<T>(val code: Int, val data: T, val desc: String?, val time: Long?) :
    AbsApiResult<T>() {

    /**
     * 判断请求结果是否为"成功"
     * @return 是否成功
     */
    override fun isOk() = code == 200

    override fun getApiCode() = code

    override fun getDisplayMessage() = desc ?: ""

    override fun getBody() = data

    /**
     * A missing time reads as 0L.
     */
    override fun getNanoTime() = time ?: 0L

    /**
     * No request id is carried in this response, so it is always an empty string.
     */
    override fun getRequestId() = String()
}
