package common

import android.app.Activity
import android.app.Application
import android.content.Context
import app.lifecycle.ActivityTracker
import cn.daltefen.shrd.App

/**
 * The application context and the activity on top, for code that has no context of its own.
 */
object AppContext {

    @JvmStatic
    fun get(): Context = App.appContext

    @JvmStatic
    fun getContext(): Context = App.appContext

    @JvmStatic
    fun getApp(): Application = App.appContext

    /** The activity on top of the stack, or null when none is open. */
    @JvmStatic
    fun getTopActivity(): Activity? = ActivityTracker.getTopActivity()
}
