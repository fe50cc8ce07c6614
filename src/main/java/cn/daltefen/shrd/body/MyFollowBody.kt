/*
 * Holds a recommended-user list that only this class can set, and a paged list of UserBody whose
 * pageInfo callers may replace.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class MyFollowBody : Body() {
    var followRecommendUserList: ArrayList<UserBody>? = null
        private set
    var pageInfo: PageBody<UserBody>? = null
}
