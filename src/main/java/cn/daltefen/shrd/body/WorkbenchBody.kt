package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 工作台：各项入口。
 */
@Keep
class WorkbenchBody(
    val workbenchList: ArrayList<WorkbenchContentBody>? = null
) : Body()
