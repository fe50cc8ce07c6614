/*
 * A member-less IEvent subtype, so only its type carries meaning.
 */
package cn.daltefen.shrd.event

import androidx.annotation.Keep

@Keep
class RefreshChannelEvent : IEvent()
