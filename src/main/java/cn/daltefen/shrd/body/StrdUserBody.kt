package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 人大代表身份信息（随用户信息返回）。deputyType 0: not a deputy.
 */
@Keep
class StrdUserBody(
    val avatar: String? = null,
    val name: String? = null,
    val title: String? = null,
    val mobile: String? = null,
    val deputyType: Int = 0,
    val userId: Long = 0L
) : Body()
