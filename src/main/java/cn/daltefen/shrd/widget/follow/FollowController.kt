/*
 * Sends follow and unfollow requests through the PaperService follow endpoint and reports the
 * outcome to the caller's callback on the main thread. Both methods post the same request and
 * differ only in the cancel flag, where true means unfollow. Each subscription is added to the
 * inherited disposables so the controller tracks it. An API error both reports false and shows its
 * message as a toast.
 */
package cn.daltefen.shrd.widget.follow

import app.net.ServiceFactory
import app.rx.RxHelper
import app.toast.ToastUtils
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.network.ApiResult
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable
import java.util.HashMap

class FollowController : BaseController(null) {
    /**
     * Posts cancel=false with the target id. The callback receives true on a successful response
     * and false on an API error.
     */
    fun followUser(followUserId: Long, onResult: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["cancel"] = false
        params["followUserId"] = followUserId
        ServiceFactory.getInstance().getService(PaperService::class.java)
            .getFollowUser(params)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<ApiResult<String>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept in the controller's disposables together with its other subscriptions.
                    disposables.add(d)
                }

                override fun onException(exception: ApiException) {
                    onResult(false)
                    ToastUtils.showToast(exception.message)
                }

                override fun onNext(result: ApiResult<String>) {
                    super.onNext(result)
                    onResult(true)
                }
            })
    }

    /**
     * Same request as followUser, but with cancel set to true.
     */
    fun unfollowUser(followUserId: Long, onResult: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["cancel"] = true
        params["followUserId"] = followUserId
        ServiceFactory.getInstance().getService(PaperService::class.java)
            .getFollowUser(params)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<ApiResult<String>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onException(exception: ApiException) {
                    onResult(false)
                    ToastUtils.showToast(exception.message)
                }

                override fun onNext(result: ApiResult<String>) {
                    super.onNext(result)
                    onResult(true)
                }
            })
    }
}
