package thread

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs work on the main thread, from any thread. Each post is tagged with its owner (the
 * Handler token).
 */
object MainThreadPoster {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(owner: Any, action: () -> Unit) {
        postDelayed(owner, 0L, action)
    }

    @JvmStatic
    fun postDelayed(owner: Any, delayMillis: Long, action: () -> Unit) {
        handler.postAtTime({ action() }, owner, SystemClock.uptimeMillis() + delayMillis)
    }
}
