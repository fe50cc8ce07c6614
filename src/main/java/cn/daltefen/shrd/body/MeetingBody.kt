package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 会议签到状态：会议与最近的签到记录。
 */
@Keep
class MeetingBody(
    val meeting: MeetingInfo? = null,
    val signList: ArrayList<SignRecordBody>? = null
) : Body() {

    /** 会议名称。 */
    @Keep
    class MeetingInfo(val name: String? = null)
}
