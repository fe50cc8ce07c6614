package thread

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread after a delay in milliseconds.
 */
object ThreadUtil {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }
}
