package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 我的页面的工作通知。
 */
@Keep
class WorkNoticeBody(
    val noticeList: ArrayList<WorkNoticeContentBody>? = null,
    val workList: ArrayList<WorkNoticeContentBody>? = null
) : Body()
