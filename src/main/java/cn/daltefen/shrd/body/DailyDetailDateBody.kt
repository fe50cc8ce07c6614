/*
 * Holds the current, maximum and minimum months and a list of day strings, all optional.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

@Keep
class DailyDetailDateBody(
    val currentMonth: DateInfoBody? = null,
    val days: List<String>? = null,
    val maxMonth: DateInfoBody? = null,
    val minMonth: DateInfoBody? = null
)
