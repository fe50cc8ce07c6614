/*
 * Pairs a fixed name with a checked flag that can change after creation.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep

@Keep
class ConditionBody(val name: String, var isChecked: Boolean) : Body()
