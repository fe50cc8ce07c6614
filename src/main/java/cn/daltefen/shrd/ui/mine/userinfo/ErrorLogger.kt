/*
 * Error callback that writes the throwable's message, or null, to the debug log.
 */
package cn.daltefen.shrd.ui.mine.userinfo

import app.log.AppLogger

object ErrorLogger : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        AppLogger.debug("onError ,error:" + e?.message)
    }
}
