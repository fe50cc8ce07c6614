/*
 * Property delegate that holds one value and lets subclasses veto or react to writes. beforeChange
 * decides whether a write is stored, and afterChange runs only once the new value is in place.
 */
package observable

import kotlin.reflect.KProperty

abstract class ObservableProperty(
    initialValue: Any?,
) : PropertyDelegate {
    private var value: Any? = initialValue

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): Any? {
        return value
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Any?,
    ) {
        // The old value is captured first so afterChange receives it. A false from beforeChange
        // leaves the value unchanged and skips afterChange.
        val old = this.value
        if (!beforeChange(property, this.value, value)) return
        this.value = value
        afterChange(property, old, value)
    }

    protected abstract fun beforeChange(
        prop: KProperty<*>,
        oldValue: Any?,
        newValue: Any?,
    ): Boolean

    protected open fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?,
    ) {
    }
}
