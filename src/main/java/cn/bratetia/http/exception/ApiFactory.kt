/*
 * Turns throwables from network calls into ApiException values, each with a numeric code and a
 * readable message taken from a map of codes to messages. Callers share one instance through
 * get(). handleException picks a code from the throwable's type, reads that code's current text
 * from the map and marks the result as service-side. setExceptionMessage writes to the same map,
 * so later conversions and getExceptionMessage pick up the new text.
 */
package cn.bratetia.http.exception

import android.net.ParseException

import androidx.collection.ArrayMap

import cn.bratetia.http.model.AbsApiResult

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import java.io.NotSerializableException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import kotlin.LazyThreadSafetyMode

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

class ApiFactory private constructor() {

    /**
     * Keys are the API codes 4096 to 4108, and the values are the default texts placed into each
     * ApiException.
     */
    private val messages = ArrayMap<Int, String>().apply {
        put(4096, "未知错误")
        put(4097, "解析错误")
        put(4098, "网络连接中断")
        put(4099, "协议连接失败")
        put(4100, "证书验证失败")
        put(4101, "连接超时")
        put(4102, "网络连接异常")
        put(4103, "类型异常")
        put(4104, "请求已经取消")
        put(4105, "无法解析该域名")
        put(4106, "NullPointerException")

        // Codes 4107 and 4108 are stored only for lookup and override, because handleException
        // never produces them.
        put(4107, "网络连接中断，请检查网络设置")
        put(4108, "服务异常,请联系客服")
    }

    /**
     * 处理异常。
     */
    @Suppress("DEPRECATION")
    fun handleException(throwable: Throwable): ApiException {
        // Branches are tried from top to bottom and the first type that matches wins. For example,
        // a SocketTimeoutException reaches the timeout branch and yields code 4101 with isService
        // set to true.
        return when (throwable) {
            is ApiException -> {
                // An existing ApiException is returned as it is, so it keeps its own code and
                // isService value instead of being wrapped again.
                throwable
            }
            is HttpException, is ConnectException, is SocketException -> {
                // Retrofit HTTP error responses share code 4098 with connection failures.
                // ConnectException is a subclass of SocketException, so either check alone would
                // catch it.
                ApiException(
                    4098,
                    messages[4098],
                    throwable
                ).also { it.isService = true }
            }
            // 解析异常
            // PARSE EXCEPTION
            is JsonParseException, is JSONException, is JsonSyntaxException, is NotSerializableException, is ParseException -> {
                ApiException(
                    4097,
                    messages[4097],
                    throwable
                ).also { it.isService = true }
            }
            // CLASS CAST EXCEPTION
            is ClassCastException -> {
                // ClassCastException.
                // 类转换异常
                ApiException(
                    4103,
                    messages[4103],
                    throwable
                ).also { it.isService = true }
            }
            // SSL HANDSHAKE EXCEPTION
            is SSLHandshakeException -> {
                // 证书验证失败
                ApiException(
                    4100,
                    messages[4100],
                    throwable
                ).also { it.isService = true }
            }
            // TIMEOUT EXCEPTION
            is ConnectTimeoutException, is SocketTimeoutException -> {
                // 连接超时
                ApiException(
                    4101,
                    messages[4101],
                    throwable
                ).also { it.isService = true }
            }
            // UnknownHostException
            is UnknownHostException -> {
                // 不能解析主机地址异常，即无法连接到Internet
                ApiException(
                    4105,
                    messages[4105],
                    throwable
                ).also { it.isService = true }
            }
            // NullPointerException
            is NullPointerException -> {
                // 空指针异常
                ApiException(
                    4106,
                    messages[4106],
                    throwable
                ).also { it.isService = true }
            }
            // UNKNOWN
            else -> {
                // Any other throwable becomes code 4096, and the original throwable is kept as the
                // cause.
                ApiException(
                    4096,
                    messages[4096],
                    throwable
                ).also { it.isService = true }
            }
        }
    }

    /**
     * 设置{[code]-[message]}映射的关系，[message]为空时保存空字符串。
     *
     * - @see [ApiCode]
     */
    fun setExceptionMessage(@ApiCode code: Int, message: String?) {
        // A null message is stored as an empty string, so a later lookup of this code looks the
        // same as a lookup of a code that was never set.
        messages[code] = message ?: ""
    }

    /**
     * 检索符合该[code]约束的异常内容。
     * - 如果该[code]是一个无效对象，则返回一个空字符串。
     *
     * @param code Code.
     */
    fun getExceptionMessage(@ApiCode code: Int): String {
        return messages[code] ?: ""
    }

    /**
     * 判断该异常[throwable]是否为[ApiException]对象。
     */
    fun isApiException(throwable: Throwable): Boolean {
        return throwable is ApiException
    }

    /**
     * 获取结果是否属于OK，[absApiResult]为空时返回false。
     */
    fun isOK(absApiResult: AbsApiResult<*>?): Boolean {
        // A null result, or one whose isOk() returns false, gives false.
        return absApiResult?.isOk() ?: false
    }

    companion object {

        /**
         * The instance is created on first use under a lock, so all callers share one messages
         * map.
         */
        private val instance: ApiFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiFactory() }

        fun get(): ApiFactory = instance
    }

}
