package cn.daltefen.shrd.body

import androidx.annotation.Keep
import cn.daltefen.shrd.bean.ImageObject

/**
 * 直播大厅列表中的一条（接口 app/liveNews/liveNewsList）：标题与时间、图文、图片。
 */
@Keep
class LiveHallBody(
    val contInfo: LiveHallContentBody? = null,
    val html: HallHtmlBody? = null,
    val images: ArrayList<ImageObject>? = null
) : Body()
