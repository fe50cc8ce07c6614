/*
 * Gives the getValue and setValue operators that Kotlin's by delegation needs, over Any? values.
 */
package observable

import kotlin.reflect.KProperty

/**
 * A read-write property delegate.
 */
interface PropertyDelegate {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any?

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?)
}
