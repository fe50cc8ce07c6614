package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 工作台一项的跳转：按 forwardType 打开 link，小程序另带 wechatAppId。
 */
@Keep
class WorkForwardBody(
    val forwardType: Int = 0,
    val link: String? = null,
    val wechatAppId: String? = null
) : Body()
