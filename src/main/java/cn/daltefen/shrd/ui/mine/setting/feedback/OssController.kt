/*
 * Requests OSS upload information from PaperService, unwraps the response with SimpleMapping and
 * delivers it on the main thread through callbacks. Each subscription is added to the inherited
 * disposables collection. A successful body goes to onSuccess, and an API failure goes to onError.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.OssBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable

class OssController(lifecycle: Lifecycle? = null) : BaseController(lifecycle) {

    private val tag = "OssHelper"

    /**
     * Both callbacks run on the main thread because of ioToMainTransformer. onError receives the
     * ApiException reported through onException.
     */
    fun fetchOssInfo(onSuccess: (OssBody) -> Unit, onError: (ApiException) -> Unit) {
        ServiceFactory.instance.getService(PaperService::class.java)
            .getOssInfo()
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<OssBody>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: OssBody) {
                    super.onNext(body)
                    onSuccess(body)
                }

                override fun onException(exception: ApiException) {
                    onError(exception)
                }
            })
    }
}
