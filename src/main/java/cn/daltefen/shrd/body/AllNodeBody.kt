/*
 * Holds two nullable lists of NodeBody entries, both null by default.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

@Keep
class AllNodeBody : Body() {

    val userNodes: ArrayList<NodeBody>? = null

    var normalNodes: List<NodeBody>? = null

}
