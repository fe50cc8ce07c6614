/*
 * Wraps a nullable list of search words; its setter is private, so outside code can only read it.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class ResponseSearchWordBody : Body() {

    var list: ArrayList<SearchWordBody>? = null
        private set
}
