package thread

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread: at once when called there, else posted.
 */
object UiThread {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            handler.post(action)
        }
    }
}
