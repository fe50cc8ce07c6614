/*
 * Carries a user list that outside code can read but not set, alongside a page of cards that
 * anyone can set.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class SearchBody : Body() {

    var userList: ArrayList<UserBody>? = null
        private set

    var pageInfo: PageBody<CardBody>? = null
}
