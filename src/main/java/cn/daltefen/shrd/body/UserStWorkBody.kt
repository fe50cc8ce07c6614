package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 我的页面的工作台。
 */
@Keep
class UserStWorkBody : Body()
