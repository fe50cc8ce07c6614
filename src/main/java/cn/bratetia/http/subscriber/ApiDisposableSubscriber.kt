package cn.bratetia.http.subscriber

import android.content.Context

/**
 * ApiSubscriber
 *
 * 没有进度条的订阅者
 *
 * @param T [T] 订阅数据类型
 */
open class ApiDisposableSubscriber<T>(context: Context?) : BaseDisposableSubscriber<T>(context)
