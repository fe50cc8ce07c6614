package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 关注用户的新闻列表（接口 app/news/followUserNewsList）。
 */
@Keep
class FollowUserNewsBody : Body()
