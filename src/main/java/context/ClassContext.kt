/*
 * Context tied to one class descriptor; it passes the receiver type and parent to ContextBase and
 * exposes an optional outer name.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.e0_2
import names.Name

class ClassContext(
    private val classDescriptor: d_2,
    receiverType: e0_2,
    override val outerContext: Name?,
    parent: ContextParent?,
) : ContextBase(receiverType, parent), ContextWithOuter {
    override fun toString(): String {
        // Prints the inherited getType() result, then the stored descriptor.
        return "${getType()}: Ctx { $classDescriptor }"
    }
}
