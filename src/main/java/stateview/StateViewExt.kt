package stateview

import cn.bratetia.http.exception.ApiException
import com.jsheng.stateswitchlayout.StateSwitchLayout

/**
 * A tap on the error state's retry runs the listener.
 */
fun StateSwitchLayout.setRetryListener(listener: () -> Unit) {
    setErrorClickListener { listener() }
}

/**
 * Switches to an error state: 5 is a service error, which shows the exception's message; any
 * other state is shown as it is.
 */
fun StateSwitchLayout.showErrorState(state: Int, exception: ApiException) {
    switchState(state)
    if (state == 5) {
        setSvrMsgContent(exception.message)
    }
}
