package viewtree

import android.view.View
import android.view.ViewTreeObserver

/**
 * Pre-draw listener bound to one view, for work that needs the view laid out (line counts,
 * widths). The caller adds it to the view's ViewTreeObserver. It takes itself off that observer
 * once its work is done: after a listener given as OnPreDrawListener returns true (returning false
 * skips this frame and waits for the next one), or after the first call of any other callback.
 */
class PreDrawListener(
    private val view: View,
    private val listener: ViewTreeObserver.OnPreDrawListener,
) : ViewTreeObserver.OnPreDrawListener {

    constructor(view: View, action: Runnable) :
        this(view, ViewTreeObserver.OnPreDrawListener { action.run(); true })

    constructor(view: View, action: () -> Unit) :
        this(view, ViewTreeObserver.OnPreDrawListener { action(); true })

    override fun onPreDraw(): Boolean {
        val done = listener.onPreDraw()
        if (done) {
            val observer = view.viewTreeObserver
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            }
        }
        return done
    }
}
