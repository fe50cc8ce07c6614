/*
 * Writes log lines through android.util.Log: every public method passes a priority, tag and
 * message to print, which writes only when LogConfig.isLoggable allows that priority.
 */
package log

import android.util.Log

/**
 * The app's debug log (android.util.Log), printed only as [LogConfig] allows.
 */
object Logger {

    private const val TAG = "shrd"

    /**
     * A null or empty tag is printed as TAG, and a null message as the word null.
     */
    private fun print(priority: Int, tag: String?, message: String?) {
        if (LogConfig.isLoggable(priority)) {
            Log.println(priority, if (tag.isNullOrEmpty()) TAG else tag, message ?: "null")
        }
    }

    @JvmStatic
    fun log(message: String?) = print(Log.DEBUG, TAG, message)

    @JvmStatic
    fun logMessage(message: String?) = print(Log.DEBUG, TAG, message)

    @JvmStatic
    fun logWithTag(tag: String?, message: String?) = print(Log.DEBUG, tag, message)

    @JvmStatic
    fun debug(message: String?) = print(Log.DEBUG, TAG, message)

    /** Debug line with a tag. */
    @JvmStatic
    fun m(tag: String?, message: String?) = print(Log.DEBUG, tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = print(Log.INFO, tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?) = print(Log.INFO, tag, message)

    @JvmStatic
    fun w(tag: String?, message: String?) = print(Log.WARN, tag, message)

    /**
     * Error lines are dropped too while LogConfig.debug is false.
     */
    @JvmStatic
    fun e(message: String?) = print(Log.ERROR, TAG, message)
}
