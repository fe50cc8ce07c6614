package debug

import util.PreviewMode

/**
 * Whether the debug helpers (test accounts, environment switch) are on. They follow the preview
 * build flag.
 */
object DebugUtils {

    @JvmStatic
    fun isDebug(): Boolean = PreviewMode.INSTANCE.isPreview()
}
