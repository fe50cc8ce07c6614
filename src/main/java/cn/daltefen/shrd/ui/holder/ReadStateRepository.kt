package cn.daltefen.shrd.ui.holder

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.PrefsStore

/**
 * Which work notices the user has opened (by noticeId or procId), kept on the device.
 */
object ReadStateRepository {

    private const val PREFS_NAME = "notice_read.prop"

    /** Whether the notice was opened before (read from the device off the main thread). */
    suspend fun markRead(scope: LifecycleCoroutineScope, id: String): Boolean =
        withContext(scope.coroutineContext + Dispatchers.IO) {
            PrefsStore.of(PREFS_NAME).getBoolean(id)
        }

    /** Keeps the notice as opened. */
    suspend fun saveRead(id: String) = withContext(Dispatchers.IO) {
        PrefsStore.of(PREFS_NAME).putBoolean(id, true)
    }
}
