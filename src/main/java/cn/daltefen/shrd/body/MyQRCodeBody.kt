package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 代表的二维码图片。
 */
@Keep
class MyQRCodeBody(
    val qrCodeImage: String? = null
) : Body()
