package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 履职记录的一页，另带可选的届次。
 */
@Keep
class PerformDutiesChoiceBody<T>(
    val pageInfo: PageBody<T>? = null,
    val termList: ArrayList<Any>? = null
) : Body()
