package viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binds an inflated view to a generated ViewBinding class through its static bind(View).
 */
object ViewBindingUtil {

    /**
     * Null when the class has no usable bind(View) or the view does not match its layout.
     */
    @JvmStatic
    fun <T : ViewBinding> bind(view: View, bindingClass: Class<*>): T? {
        return try {
            @Suppress("UNCHECKED_CAST")
            bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T?
        } catch (e: ReflectiveOperationException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    }
}
