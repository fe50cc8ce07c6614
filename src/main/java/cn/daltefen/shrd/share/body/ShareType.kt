/*
 * Channels a ShareIconBody can point at, one constant per target.
 */
package cn.daltefen.shrd.share.body

/**
 * 微信好友、微信朋友圈、微博、qq，复制链接，系统/下载
 */
enum class ShareType {
    WECHAT,

    MOMENT,

    SINA,

    QQ,

    LINK,

    LOCAL
}
