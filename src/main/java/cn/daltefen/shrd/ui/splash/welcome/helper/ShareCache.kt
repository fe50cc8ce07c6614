/*
 * Holds the directory for share files and a main-dispatcher coroutine scope whose uncaught
 * failures are logged rather than passed to the thread's default handler.
 */
package cn.daltefen.shrd.ui.splash.welcome.helper

import app.log.AppLogger
import app.rx.CacheDirs
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ShareCache {


    /**
     * Read from CacheDirs when the object is first used. The setter is private, so only this
     * object could reassign it.
     */
    var shareCacheDir: File = CacheDirs.getShareDir()
        private set

    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)

    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler) }


    /**
     * Registered under CoroutineExceptionHandler's key, so coroutines in the scope hand their
     * uncaught exceptions to it.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.info("coroutineExceptionHandler ,type :$exception")
        }
    }
}
