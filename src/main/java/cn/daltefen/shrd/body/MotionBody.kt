package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 一件议案：标题、状态、类别与联名人数。
 */
@Keep
class MotionBody(
    val title: String? = null,
    val status: String? = null,
    val category: String? = null,
    val joinNum: Int = 0,
    val url: String? = null
) : Body()
