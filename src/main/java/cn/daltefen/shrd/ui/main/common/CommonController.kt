/*
 * Sends add-favourite and remove-favourite requests for a content id through
 * PaperService.addFavorite, and the two methods differ only in the cancel flag placed in the
 * request map. Each request runs through RxHelper.ioToMainTransformer before the result reaches
 * the caller. The BaseInfo result is then handed to the caller's refreshFavorite callback. Every
 * subscription's Disposable is added to the inherited disposables container, where it is held
 * alongside the controller's other subscriptions.
 */
package cn.daltefen.shrd.ui.main.common

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable
import app.rx.RxHelper
import app.net.ServiceFactory

class CommonController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    // cancel 为 false：添加收藏
    fun addFavorite2(contId: Long, refreshFavorite: (BaseInfo) -> Unit) {
        // Capacity 2 fits the two request parameters exactly; contId identifies the content whose
        // favourite state changes.
        val map = HashMap<String, Any>(2).apply {
            put("cancel", false)
            put("contId", contId)
        }
        ServiceFactory.instance
            .create(PaperService::class.java)
            .addFavorite(map)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<BaseInfo>() {
                override fun onNext(baseInfo: BaseInfo) {
                    super.onNext(baseInfo)
                    // The callback is invoked only from onNext, so a failed request never calls
                    // it.
                    refreshFavorite(baseInfo)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the Disposable in the inherited container lets the request be
                    // disposed together with the controller's other subscriptions.
                    disposables.add(d)
                }
            })
    }

    // cancel 为 true：取消收藏
    fun removeFavorite(contId: Long, refreshFavorite: (BaseInfo) -> Unit) {
        val map = HashMap<String, Any>(2).apply {
            put("cancel", true)
            put("contId", contId)
        }
        // Same path as addFavorite2, including the same addFavorite endpoint; only the cancel
        // value in the map differs.
        ServiceFactory.instance
            .create(PaperService::class.java)
            .addFavorite(map)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<BaseInfo>() {
                override fun onNext(baseInfo: BaseInfo) {
                    super.onNext(baseInfo)
                    refreshFavorite(baseInfo)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }
}
