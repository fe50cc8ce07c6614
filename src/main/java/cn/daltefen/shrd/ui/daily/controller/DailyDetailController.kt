/*
 * Fetches one day's sign data and one month's sign calendar from PaperService, and hands each
 * result or ApiException to callbacks the caller passes in. Both methods follow the same path:
 * build a parameter map, call the service, map the response through SimpleMapping, and apply
 * RxHelper's io-to-main transformer. Each subscription's Disposable is added to the disposables
 * collection inherited from BaseController, which was built with the given Lifecycle. Neither
 * method keeps any state between calls.
 */
package cn.daltefen.shrd.ui.daily.controller

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.DailyDetailDateBody
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable

class DailyDetailController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun loadDailySign(
        signDate: String,
        success: (body: DailySignBody) -> Unit,
        error: (exception: ApiException) -> Unit
    ) {
        // signDate is sent unchanged under the "signDate" key, with no format check in this
        // method.
        val params = HashMap<String, Any>()
        params["signDate"] = signDate
        ServiceFactory.instance.create(PaperService::class.java)
            .getDailySign(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<DailySignBody>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription joins the controller's shared disposables, so it is held
                    // alongside every other request this controller starts.
                    disposables.add(d)
                }

                override fun onNext(body: DailySignBody) {
                    super.onNext(body)
                    // success runs after the base class has seen the body, on the thread chosen by
                    // the io-to-main transformer.
                    success.invoke(body)
                }

                override fun onException(exception: ApiException) {
                    // super.onException is not called, so the caller's error callback is the only
                    // handling this class adds for the failure.
                    error.invoke(exception)
                }
            })
    }

    fun loadDailySignCalendar(
        year: String,
        month: String,
        success: (body: DailyDetailDateBody) -> Unit,
        error: (exception: ApiException) -> Unit
    ) {
        // Both keys are always sent as the strings given, so the service receives year and month
        // exactly as the caller formatted them.
        val params = HashMap<String, Any>()
        params["year"] = year
        params["month"] = month
        ServiceFactory.instance.create(PaperService::class.java)
            .getDailySignCalendar(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<DailyDetailDateBody>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: DailyDetailDateBody) {
                    super.onNext(body)
                    success.invoke(body)
                }

                override fun onException(exception: ApiException) {
                    error.invoke(exception)
                }
            })
    }
}
