package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 直播大厅里一条内容的标题与发布时间。
 */
@Keep
class LiveHallContentBody(
    val name: String? = null,
    val pubTime: String? = null
) : Body()
