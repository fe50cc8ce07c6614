package plugin

import android.view.View

/**
 * Behaviour added to a view from outside: a plugin is made through Factory, then attached to its
 * view.
 */
abstract class ViewPlugin {

    abstract fun attach(view: View)

    /**
     * Makes plugins of a class with the constructor that takes the given arguments.
     */
    object Factory {

        @JvmStatic
        fun of(pluginClass: Class<out ViewPlugin>): Creator = Creator(pluginClass)
    }

    class Creator internal constructor(private val pluginClass: Class<out ViewPlugin>) {

        /**
         * The arguments may also come as one array. Throws IllegalArgumentException when no
         * constructor of the class takes them.
         */
        fun create(vararg args: Any?): ViewPlugin {
            val values: Array<out Any?> = if (args.size == 1 && args[0] is Array<*>) args[0] as Array<*> else args
            for (constructor in pluginClass.constructors) {
                val types = constructor.parameterTypes
                if (types.size == values.size && types.indices.all { accepts(types[it], values[it]) }) {
                    return constructor.newInstance(*values) as ViewPlugin
                }
            }
            throw IllegalArgumentException("no constructor of ${pluginClass.name} takes ${values.size} argument(s)")
        }

        private fun accepts(type: Class<*>, value: Any?): Boolean {
            return value == null && !type.isPrimitive || value != null && (type.isInstance(value) || type.isPrimitive)
        }
    }
}
