package hook

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

/**
 * What the view-binding fragment and dialog bases ask of their subclasses: the layout, the binding
 * class that binds it, and hooks around onViewCreated (empty by default).
 */
interface ViewLifecycleHook {

    @LayoutRes
    fun getLayoutId(): Int

    fun getBindingClass(): Class<*>

    /** Runs before the framework's onViewCreated. */
    fun beforeViewCreated(view: View, savedInstanceState: Bundle?) {}

    /** Runs right after the framework's onViewCreated. */
    fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {}

    /** Runs last (dialogs only). */
    fun afterViewCreated() {}
}
