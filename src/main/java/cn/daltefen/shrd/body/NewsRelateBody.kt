package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

/**
 * A null relatedNews is distinct from an empty list.
 */
@Keep
@StabilityInferred(parameters = 0)
class NewsRelateBody(
    val relatedNews: List<CardBody>?
) : Body()
