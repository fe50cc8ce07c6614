/*
 * Fetches workbench data by creating PaperService from the shared NetworkHolder, mapping the
 * response with SimpleMapping and applying RxTransformers schedulers. It then subscribes a
 * WorkbenchSubscriber that routes the outcome to the two callbacks. The call returns at once, and
 * results arrive only through onSuccess or onError.
 */
package cn.daltefen.shrd.ui.mine.workbench

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.WorkbenchBody
import cn.daltefen.shrd.network.PaperService
import network.NetworkHolder
import rx.RxTransformers

/**
 * 工作台 Controller
 */
class WorkbenchController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun fetchWorkbench(
        onSuccess: (WorkbenchBody) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        val service = NetworkHolder.getInstance().create(PaperService::class.java)
        service.workbenchAll()
            .map(SimpleMapping())
            .compose(RxTransformers.applySchedulers())
            .subscribe(WorkbenchSubscriber(onSuccess, onError))
    }
}
