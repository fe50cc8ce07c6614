/*
 * Open base type that event classes extend; it declares no members.
 */
package cn.daltefen.shrd.event

import androidx.annotation.Keep

@Keep
open class IEvent
