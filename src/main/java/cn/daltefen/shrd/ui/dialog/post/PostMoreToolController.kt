/*
 * Requests the user's state for one content id from PaperService and reports its isData flag to
 * the caller as the collected state. Unlike the daily controller, no SimpleMapping step is
 * applied, so NewDetailUserState is consumed as returned. Errors are not overridden here, so the
 * callback runs only on success.
 */
package cn.daltefen.shrd.ui.dialog.post

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.NewDetailUserState
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable

class PostMoreToolController(lifecycle: Lifecycle) : BaseController(lifecycle) {
    fun loadFavoriteState(contId: Long, refreshFavorite: (isCollected: Boolean) -> Unit) {
        // Sized for its single "contId" entry.
        val params: MutableMap<String, Any> = HashMap<String, Any>(1)
        params["contId"] = contId
        ServiceFactory.instance.create(PaperService::class.java)
            .newDetailUserState(params)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewDetailUserState>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The Disposable is added to the disposables collection inherited from
                    // BaseController.
                    disposables.add(d)
                }

                override fun onNext(newDetailUserState: NewDetailUserState) {
                    super.onNext(newDetailUserState)
                    refreshFavorite.invoke(newDetailUserState.isData)
                }
            })
    }
}
