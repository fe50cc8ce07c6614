package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 一条工作通知或待办；status 为 1 时已读。
 */
@Keep
class WorkNoticeContentBody(
    val noticeId: String? = null,
    val procId: String? = null,
    val title: String? = null,
    val createTime: String? = null,
    val url: String? = null,
    var status: Int = 0
) : Body()
