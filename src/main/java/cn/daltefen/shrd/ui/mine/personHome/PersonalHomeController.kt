/*
 * Fetches a user's personal page through PaperService and reports results through caller
 * callbacks. Both loaders build the same params map, map the response with SimpleMapping, observe
 * on the main thread through RxHelper, and add each Disposable to the inherited disposables.
 * pageBody is their shared state: loadFirstPage sets it, and loadNextPage reads its nextPageNum
 * and then overwrites it, so the first page should load before later ones.
 */
package cn.daltefen.shrd.ui.mine.personHome

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import app.toast.ToastUtils
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.body.PersonalBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable

class PersonalHomeController(lifecycle: Lifecycle, var pageBody: PageBody<CardBody>? = null) :
    BaseController(lifecycle) {

    fun loadFirstPage(userId: Long, showContent: (PersonalBody) -> Unit, switchState: (Int, ApiException?) -> Unit) {
        val params = HashMap<String, Any>()
        params["pageNum"] = 1
        params["startTime"] = 0
        params["userId"] = userId
        ServiceFactory.instance().create(PaperService::class.java)
            .getPersonalPage(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PersonalBody?>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // State code 1 is sent as soon as the request is subscribed, before any
                    // result.
                    switchState.invoke(1, null)
                }

                override fun onNext(t: PersonalBody?) {
                    super.onNext(t)
                    // Set even when the body is null, which clears any earlier page info.
                    pageBody = t?.pageInfo
                    t?.let {
                        showContent.invoke(it)
                    } ?: switchState.invoke(3, null)
                }

                override fun onException(ex: ApiException) {
                    // Errors with isService set report code 5 with the exception; all others
                    // report 2.
                    switchState.invoke(
                        if (ex.isService) 5 else 2,
                        ex
                    )
                }
            })
    }

    fun loadNextPage(userId: Long, showContent: (PersonalBody) -> Unit, onFinish: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        // Without page info from an earlier load, this requests page 1 again.
        params["pageNum"] = pageBody?.nextPageNum ?: 1
        params["startTime"] = 0
        params["userId"] = userId
        ServiceFactory.instance().create(PaperService::class.java)
            .getPersonalPage(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PersonalBody?>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(t: PersonalBody?) {
                    super.onNext(t)
                    t?.let {
                        pageBody = it.pageInfo
                        showContent.invoke(it)
                    }
                    // A null body keeps the previous pageBody, and a missing hasNext counts as
                    // true.
                    onFinish.invoke(pageBody?.hasNext ?: true)
                }

                override fun onException(ex: ApiException) {
                    // Failures also pass true, then show the exception message as a toast.
                    onFinish.invoke(true)
                    ToastUtils.show(ex.message)
                }
            })
    }


    fun isPageEmpty(): Boolean {
        // True when there is no page info, no list or an empty list.
        return pageBody?.list?.isNullOrEmpty() ?: true
    }
}
