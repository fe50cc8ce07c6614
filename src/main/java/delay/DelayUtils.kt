package delay

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs an action on the main thread after a delay. When [owner] is a LifecycleOwner (an activity
 * or a fragment) that has been destroyed by then, the action is skipped.
 */
object DelayUtils {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(owner: Any?, delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({
            if (owner is LifecycleOwner && owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return@postDelayed
            }
            action()
        }, delayMillis)
    }
}
