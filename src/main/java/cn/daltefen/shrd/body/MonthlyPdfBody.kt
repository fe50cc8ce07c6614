/*
 * Holds an issue label and URL that only this class can set, plus a selected flag any caller may
 * toggle.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class MonthlyPdfBody : Body() {
    var issue: String? = null
        private set
    var url: String? = null
        private set
    var selected: Boolean = false
}
