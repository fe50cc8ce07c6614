/*
 * Holds read-only strings for a bucket, an endpoint, and image and video name prefixes; each
 * defaults to null.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class OssInfoBody(
    val bucket: String? = null,
    val endPoint: String? = null,
    val imgNamePre: String? = null,
    val videoNamePre: String? = null
) : Body()
