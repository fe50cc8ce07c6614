package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 一件建议：标题、状态、建议编号与主办单位。
 */
@Keep
class SuggestionBody(
    val title: String? = null,
    val status: String? = null,
    val proposalId: String? = null,
    val sponsor: String? = null,
    val url: String? = null
) : Body()
