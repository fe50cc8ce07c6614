package util

import cn.daltefen.shrd.bean.BaseInfo

/**
 * A response whose code is "200".
 */
fun BaseInfo?.isRequestSuccess(): Boolean = this?.code == "200"
