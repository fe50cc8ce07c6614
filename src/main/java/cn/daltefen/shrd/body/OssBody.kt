/*
 * Pairs optional ossInfo and credentials bodies, each null when omitted at construction.
 */
package cn.daltefen.shrd.body

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class OssBody(
    val ossInfo: OssInfoBody? = null,
    val credentials: CredentialsBody? = null
) : Body()
