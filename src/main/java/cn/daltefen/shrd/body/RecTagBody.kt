package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 新闻反馈对话框里的一个标签。
 */
@Keep
class RecTagBody(
    val tagValue: String? = null
) : Body()
