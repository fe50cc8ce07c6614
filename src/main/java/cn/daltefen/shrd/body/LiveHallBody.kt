package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 直播大厅列表中的一条（接口 app/liveNews/liveNewsList）。
 */
@Keep
class LiveHallBody : Body()
