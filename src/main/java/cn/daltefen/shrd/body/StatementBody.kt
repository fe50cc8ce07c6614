package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 一条审议发言：标题与时间。
 */
@Keep
class StatementBody(
    val name: String? = null,
    val pubTime: String? = null,
    val link: String? = null
) : Body()
