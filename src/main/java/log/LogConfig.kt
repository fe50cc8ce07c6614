package log

import android.util.Log

/**
 * Settings of the app's [Logger]: whether it prints at all, and the lowest level printed
 * (android.util.Log levels, 2 = VERBOSE).
 */
object LogConfig {

    @Volatile
    var level: Int = Log.VERBOSE
        private set

    @Volatile
    var debug: Boolean = false
        private set

    private var pendingLevel = level
    private var pendingDebug = debug

    @JvmStatic
    fun getInstance(): LogConfig = this

    fun setLevel(level: Int): LogConfig {
        pendingLevel = level
        return this
    }

    fun setDebug(debug: Boolean): LogConfig {
        pendingDebug = debug
        return this
    }

    /** Makes the values set before take effect. */
    fun apply() {
        level = pendingLevel
        debug = pendingDebug
    }

    internal fun isLoggable(priority: Int): Boolean = debug && priority >= level
}
