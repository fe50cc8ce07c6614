package common

import android.content.Context
import cn.daltefen.shrd.App

/**
 * Hands out the application context.
 */
object ContextHolder {

    @JvmStatic
    fun appContext(): Context = App.appContext
}
