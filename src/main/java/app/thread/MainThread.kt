package app.thread

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [block] now when on the main thread, else posts it there. */
fun runOnMainThread(block: () -> Unit) {
    if (ThreadUtils.isOnMainThread()) block() else mainHandler.post(block)
}
