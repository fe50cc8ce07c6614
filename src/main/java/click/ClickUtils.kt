package click

import android.app.Activity
import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Guards against repeated clicks: a click counts as "fast" when the same key (a view id, a view or
 * a string) was clicked less than [FAST_CLICK_INTERVAL] ms before; fast clicks are dropped by the
 * callers.
 */
object ClickUtils {

    private const val FAST_CLICK_INTERVAL = 500L
    private const val DOUBLE_CLICK_INTERVAL = 300L

    private val lastClickTimes = HashMap<Any, Long>()

    /** Times for view and item keys, held weakly so a closed page can be freed. */
    private val objectClickTimes = WeakHashMap<Any, Long>()

    /** Time of the last click that got through, on any key. */
    private var lastClickTime = 0L

    /**
     * True when [key] was clicked within [interval] ms; otherwise the click is recorded and false
     * returned.
     */
    @Synchronized
    private fun check(key: Any, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val times: MutableMap<Any, Long> = if (key is Int || key is String) lastClickTimes else objectClickTimes
        val last = times[key]
        if (last != null && now - last in 0 until interval) {
            return true
        }
        times[key] = now
        lastClickTime = now
        return false
    }

    /** A click on the view with this id. */
    @JvmStatic
    fun isFastClick(id: Int): Boolean = check(id, FAST_CLICK_INTERVAL)

    /** A click on this view, keyed by its id (or the view itself when it has none). */
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        if (view == null) return false
        return if (view.id != View.NO_ID) isFastClick(view.id) else check(view, FAST_CLICK_INTERVAL)
    }

    /** A click keyed by a string, such as a JS bridge call. */
    @JvmStatic
    fun isFastClick(key: String?): Boolean = check(key ?: "", FAST_CLICK_INTERVAL)

    @JvmStatic
    fun isFastClickById(id: Int): Boolean = isFastClick(id)

    @JvmStatic
    fun isFastClickId(id: Int): Boolean = isFastClick(id)

    @JvmStatic
    fun isFastClickKey(key: String?): Boolean = isFastClick(key)

    @JvmStatic
    fun isFastClickView(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isRepeatedClick(view: View?): Boolean = isFastClick(view)

    /**
     * A toggle tapped again before it changed state (the same [state] within the interval).
     */
    @JvmStatic
    fun isFastToggle(state: Boolean): Boolean = check("toggle:$state", FAST_CLICK_INTERVAL)

    /** True for the second tap of a double tap on the view with this id. */
    @JvmStatic
    fun isDoubleClick(id: Int): Boolean = check("double:$id", DOUBLE_CLICK_INTERVAL).also {
        // A detected double tap starts a new pair.
        if (it) synchronized(this) { lastClickTimes.remove("double:$id") }
    }

    /** True while a click has just been handled, before the page it opens takes over. */
    @JvmStatic
    @Synchronized
    fun isClickPending(): Boolean {
        val elapsed = SystemClock.elapsedRealtime() - lastClickTime
        return lastClickTime != 0L && elapsed in 0 until FAST_CLICK_INTERVAL
    }

    /** A card detached right after a click (the user opened it) keeps its exposure. */
    @JvmStatic
    fun shouldKeepExposure(view: View?): Boolean = isClickPending()

    /** Auto play waits while a click is being handled. */
    @JvmStatic
    fun isPlayBlocked(): Boolean = isClickPending()

    /** A touch that belongs to a click being handled is not treated as leaving the audio. */
    @JvmStatic
    fun shouldIgnore(activity: Activity?): Boolean = activity == null || activity.isFinishing || isClickPending()

    /** A click on this item (such as a comment), keyed by the item itself. */
    @JvmStatic
    fun isFastClick(item: Any?): Boolean = check(item ?: "", FAST_CLICK_INTERVAL)
}
