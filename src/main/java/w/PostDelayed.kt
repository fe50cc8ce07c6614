package w

import androidx.fragment.app.Fragment

/** Runs [block] after [delay] ms on this fragment's view, if the fragment is still added then. */
fun Fragment.postDelayedIfAdded(delay: Long, block: () -> Unit) {
    view?.postDelayed({ if (isAdded) block() }, delay)
}
