/*
 * Holds four independent, nullable, mutable string lists for the nation, party, delegation and
 * pinyin options. Each stays null until it is assigned.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class SearchConditionsBody : Body() {

    var nation: ArrayList<String>? = null

    var party: ArrayList<String>? = null

    var delegation: ArrayList<String>? = null

    var pinyin: ArrayList<String>? = null
}
