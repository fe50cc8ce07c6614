/*
 * Fetches a forward URL for one workbench entry and returns it through callbacks, keeping the
 * subscription in BaseController's disposables.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import androidx.lifecycle.Lifecycle

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.WorkForwardBody
import cn.daltefen.shrd.network.PaperService
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber

import app.toast.ToastUtils

import network.NetworkHolder

import rx.RxTransformers

import io.reactivex.disposables.Disposable

/**
 * lifecycle defaults to null, so the controller can be built without one, and the null is passed
 * on to BaseController unchanged.
 */
class WorkForwardController(lifecycle: Lifecycle? = null) : BaseController(lifecycle) {

    fun loadForwardUrl(
        workbenchId: Long,
        onSuccess: (WorkForwardBody) -> Unit,
        onFinish: () -> Unit
    ) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getForwardUrl(hashMapOf<String, Any>("workbenchId" to workbenchId))
            .map(SimpleMapping())
            .compose(RxTransformers.transformer())
            .subscribe(object : SimpleNetObserverSubscriber<WorkForwardBody>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: WorkForwardBody) {
                    super.onNext(body)
                    onSuccess(body)
                    onFinish()
                }

                // Errors show the exception message as a toast and then run onFinish, matching the
                // success path so callers can end their loading state on either outcome.
                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    ToastUtils.show(exception.message)
                    onFinish()
                }
            })
    }

}
