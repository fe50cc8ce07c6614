package cn.bratetia.http.func

import androidx.annotation.CallSuper

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.exception.ApiFactory
import cn.bratetia.http.model.AbsApiResult

import app.log.AppLogger

import io.reactivex.functions.Function

/**
 * 映射关系数据。
 *
 * - 适用于不打算直接采用后台数据导致的阅读障碍。
 * - 保持功能的单一性。
 */
abstract class ResponseMapping<R, T> : Function<AbsApiResult<R>, T> {

    /**
     * 处理原始ApiResult内容，当前仅输出日志。
     */
    @CallSuper
    fun source(apiResult: AbsApiResult<R>) {
        AppLogger.debug("source apply, keep api response ApiResult data")
    }

    @Throws(Exception::class)
    override fun apply(apiResult: AbsApiResult<R>): T {
        // Runs before the OK check, so it also sees failed responses.
        source(apiResult)
        // A non-OK or null result throws 4096 with the current message for that code, flagged
        // isService, before the body is read.
        if (!ApiFactory.get().isOK(apiResult)) {
            throw ApiException(
                4096,
                ApiFactory.get().getExceptionMessage(4096),
                RuntimeException(ApiFactory.get().getExceptionMessage(4096))
            ).also { it.isService = true }
        }
        // When acceptNull is true, mapping receives the body even if it is null. Otherwise a null
        // body throws an ApiException and any other body is cast to T without mapping.
        return if (acceptNull(apiResult.body)) {
            mapping(apiResult.body)
        } else if (apiResult.body == null) {
            throw ApiException(
                apiResult.apiCode,
                apiResult.displayMessage,
                RuntimeException(apiResult.displayMessage)
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            apiResult.body as T
        }
    }

    /**
     * 是否接受该数据（包括空数据）进行映射。
     */
    abstract fun acceptNull(data: R?): Boolean

    /**
     * 对[data]的数据进行映射。
     *
     * @param data 响应数据
     */
    @Throws(Exception::class)
    abstract fun mapping(data: R?): T
}
