package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 直播大厅里的一段图文（html 文本）。
 */
@Keep
class HallHtmlBody(
    val text: String? = null
) : Body()
