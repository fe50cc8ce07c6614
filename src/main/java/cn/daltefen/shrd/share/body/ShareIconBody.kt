package cn.daltefen.shrd.share.body

import androidx.annotation.Keep

/**
 * 分享图标
 */
@Keep
data class ShareIconBody(
    val iconRes: Int,
    val title: String,
    val type: ShareType
)
