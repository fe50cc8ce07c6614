package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 一条会议签到记录；signStatus 为 1 时签到成功。
 */
@Keep
class SignRecordBody(
    val name: String? = null,
    val signTime: String? = null,
    val signStatus: Int = 0,
    val organizer: String? = null
) : Body()
