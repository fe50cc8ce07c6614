/*
 * Forwards each received body to onSuccess and each ApiException to onError, after the base class
 * has handled them. On error it also shows a toast with the exception's message for service
 * errors, or the app's network_error string otherwise.
 */
package cn.daltefen.shrd.ui.mine.workbench

import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.WorkbenchBody
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber
import common.AppContext
import app.toast.ToastUtils

/**
 * 工作台数据订阅器
 */
class WorkbenchSubscriber(
    private val onSuccess: (WorkbenchBody) -> Unit,
    private val onError: (ApiException) -> Unit
) : SimpleNetObserverSubscriber<WorkbenchBody>() {

    override fun onException(exception: ApiException) {
        super.onException(exception)
        // The callback runs before the toast, so the screen's state is updated first.
        onError.invoke(exception)
        val errorMessage = if (exception.isService) exception.message else AppContext.getApp()
            .getString(R.string.network_error)
        ToastUtils.show(errorMessage)
    }

    override fun onNext(response: WorkbenchBody) {
        super.onNext(response)
        onSuccess(response)
    }
}
