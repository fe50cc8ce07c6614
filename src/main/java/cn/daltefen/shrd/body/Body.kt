package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 数据类型定义
 */
@Keep
open class Body
