/*
 * Holds one page of cards and the node it belongs to; both start as null.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 首页（或栏目）信息流的一页：卡片分页信息与所在栏目。
 */
@Keep
class IndexBody : Body() {

    var pageInfo: PageBody<CardBody>? = null

    var nodeInfo: NodeBody? = null
}
