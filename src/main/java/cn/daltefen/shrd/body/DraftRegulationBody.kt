package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 法规草案征求意见列表中的一条。点击时以 id、link、forwardType 打开详情。
 */
@Keep
class DraftRegulationBody(
    val id: Long = 0L,
    val title: String? = null,
    val link: String? = null,
    val forwardType: Int = 0,
    val isFinish: Boolean = false,
    val startTime: String? = null,
    val endTime: String? = null
) : Body() {

    /**
     * 征集时间，如 "2024-01-01至2024-02-01"。
     */
    fun getDisplayCollectionTime(): String = "${startTime.orEmpty()}至${endTime.orEmpty()}"
}
