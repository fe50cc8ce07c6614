package task

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread, to run after the current work there.
 */
object TaskUtil {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * owner only names who posted.
     */
    @JvmStatic
    fun post(owner: Any?, action: () -> Unit) {
        handler.post { action() }
    }
}
