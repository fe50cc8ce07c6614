package tracker

import android.util.Log

/**
 * Records taps on the login entry of the "mine" page.
 */
object LoginTracker {

    private var count = 0

    @JvmStatic
    fun track() {
        count++
        Log.d("LoginTracker", "login entry tapped x$count")
    }
}
