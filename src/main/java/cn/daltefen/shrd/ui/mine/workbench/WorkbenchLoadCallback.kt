/*
 * Acts as an error handler passed as the onError function for workbench loads. A failed first load
 * shows an error state on stateSwitchLayout, choosing 5 for service errors and 2 otherwise. A
 * failed refresh only closes the refresh header.
 */
package cn.daltefen.shrd.ui.mine.workbench

import cn.bratetia.http.exception.ApiException
import stateview.showErrorState

/**
 * 工作台错误回调函数
 */
class WorkbenchLoadCallback(
    private val refresh: Boolean,
    private val activity: WorkbenchActivity
) : (ApiException) -> Unit {

    override fun invoke(exception: ApiException) {
        onLoadFailed(exception)
    }

    private fun onLoadFailed(exception: ApiException) {
        if (!refresh) {
            activity.binding?.stateSwitchLayout?.showErrorState(
                if (exception.isService) 5 else 2,
                exception
            )
        } else {
            activity.binding?.refreshLayout?.finishRefresh()
        }
    }
}
