/*
 * Holds two card lists, articleList and knowledgeList; both are nullable and can be replaced.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

/**
 * 读库首页：纪事与知识两组卡片。
 */
@Keep
class DuKuBody : Body() {

    var articleList: ArrayList<CardBody>? = null

    var knowledgeList: ArrayList<CardBody>? = null
}
