/*
 * Groups deputy, user and share details with a page of cards; each part is read-only and may be
 * null.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class PersonalBody(
    val deputyInfo: DeputyBody? = null,
    val pageInfo: PageBody<CardBody>? = null,
    val userInfo: UserBody? = null,
    val shareInfo: ShareBody? = null
) : Body()
