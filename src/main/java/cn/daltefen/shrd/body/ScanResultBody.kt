package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 扫码结果：按 forwardType 打开 forwardId 对应的内容或 url。
 */
@Keep
class ScanResultBody(
    val forwardId: Long = 0L,
    val forwardType: Int = 0,
    val url: String? = null
) : Body()
