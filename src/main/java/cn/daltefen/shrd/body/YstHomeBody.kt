/*
 * Home-page data: paged card info plus a read-only recommended card list.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class YstHomeBody : Body() {
    var pageInfo: PageBody<CardBody>? = null

    var recommendList: ArrayList<CardBody>? = null
        private set
}
