package task

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread after a delay, even after the page that asked is gone.
 */
object DelayedAction {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * owner only names who asked; the action holds what it needs.
     */
    @JvmStatic
    fun run(owner: Any?, delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }
}
