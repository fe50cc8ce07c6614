/*
 * Keys a class context by its class descriptor. Equality and hashing use only that descriptor, so
 * two keys wrapping the same descriptor are equal and hash alike.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.m0_2

open class ClassKey (private val classDescriptor: d_2, root: ClassKey?) : ContextParent,
    ContextKey {
    /**
     * A null root makes this key its own root.
     */
    private val root = root ?: this
    private val originalDescriptor: d_2 = classDescriptor

    override fun getType(): m0_2 {
        return classDescriptor.m()
    }

    override fun equals(other: Any?): Boolean {
        // Any ClassKey subclass passes the cast, so it equals a plain key with the same
        // descriptor; a null or non-ClassKey argument gives false.
        val _other = other as? ClassKey
        return classDescriptor == _other?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    final override fun getClassDescriptor(): d_2 {
        return classDescriptor
    }

    override fun toString(): String {
        return "Class{${getType()}}"
    }
}
