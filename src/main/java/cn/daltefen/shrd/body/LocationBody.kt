/*
 * Holds a place name with its latitude and longitude as nullable strings; equality and hashing
 * compare all three values.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class LocationBody(
    val locationName: String?,
    val latitude: String?,
    val longitude: String?
) : Body()
