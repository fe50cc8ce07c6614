package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 个人主页上的代表信息；每一项为空时不显示。
 */
@Keep
class DeputyBody(
    val representativeNo: String? = null,
    val party: String? = null,
    val delegation: String? = null,
    val workPosition: String? = null,
    val workAddress: String? = null,
    val workZipcode: String? = null
) : Body()
