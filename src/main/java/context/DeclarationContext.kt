/*
 * Context tied to one declaration descriptor, built like the class context: receiver type and
 * parent go to ContextBase, and the optional outer name is exposed.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.types.e0_2
import names.Name

class DeclarationContext(private val declarationDescriptor: a_2, receiverType: e0_2, override val outerContext: Name?, parent: ContextParent?) :
    ContextBase(receiverType, parent), ContextWithOuter {
    fun getDeclaration(): a_2 {
        return declarationDescriptor
    }

    override fun toString(): String {
        return "Cxt { ${getDeclaration()} }"
    }
}
