package x

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs code on the main thread from any thread. Each task is posted with a token (the caller), so
 * the caller's pending tasks can be told apart on the main handler.
 */
object MainThreadPoster {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(token: Any, action: () -> Unit) {
        postDelayed(token, 0L, action)
    }

    @JvmStatic
    fun postDelayed(token: Any, delayMillis: Long, action: () -> Unit) {
        handler.postAtTime({ action() }, token, SystemClock.uptimeMillis() + delayMillis)
    }
}
