/*
 * Holds one message or comment with its author, timestamps and linked card object; quoteInfo nests
 * another MsgBody, so quoted chains can go any depth.
 */
package cn.daltefen.shrd.body

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class MsgBody(
    val commentId: String?,
    val content: String?,
    val createTime: String?,
    val floor: String?,
    val objInfo: CardBody?,
    val objectType: Int,
    val pubTime: String?,
    val quoteInfo: MsgBody?,
    val userName: String?,
    val userInfo: UserBody?
) : Body()
