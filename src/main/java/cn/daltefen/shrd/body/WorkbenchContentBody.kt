package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 工作台的一项：图标与名称。
 */
@Keep
class WorkbenchContentBody(
    val workbenchId: Long = 0L,
    val icon: String? = null,
    val workbenchName: String? = null
) : Body()
