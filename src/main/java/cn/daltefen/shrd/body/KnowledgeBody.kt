/*
 * Holds one page of cards and a separate watching list; both stay null until filled.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 知识列表的一页，首页另带“大家都在看”。
 */
@Keep
class KnowledgeBody : Body() {

    var watching: ArrayList<CardBody>? = null

    var pageInfo: PageBody<CardBody>? = null
}
