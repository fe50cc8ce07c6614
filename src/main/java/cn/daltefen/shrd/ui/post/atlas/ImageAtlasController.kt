/*
 * Fetches the image atlas detail for one content id and saves a single image to the pictures
 * directory, reporting back through lambdas the caller supplies. loadImages sends the request
 * through the shared IO-to-main transformer and drives a numeric state callback: loading on
 * subscribe, empty for a null body, and server-message or error codes on failure. Each
 * subscription and each save handle is added to the inherited disposables collection.
 */
package cn.daltefen.shrd.ui.post.atlas

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.network.PaperService
import image.ImageLoader
import io.reactivex.disposables.Disposable
import app.net.ServiceFactory
import app.rx.RxHelper
import app.rx.StoragePaths

class ImageAtlasController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun loadImages(
        contId: Long,
        showContent: (NewsDetailBody) -> Unit,
        switchState: (Int, Exception?) -> Unit
    ) {
        // The service takes a query map, so the single contId is wrapped as its only entry.
        val queryMap = HashMap<String, Any>()
        queryMap["contId"] = contId
        ServiceFactory.instance.getService(PaperService::class.java).getImagesDetails(queryMap)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<NewsDetailBody?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // 1: loading
                    switchState(1, null)
                }

                // A non-null body goes to showContent without any further state code, so the
                // caller has to leave the loading state itself.
                override fun onNext(body: NewsDetailBody?) {
                    super.onNext(body)
                    if (body != null) {
                        showContent(body)
                    } else {
                        // 3: empty
                        switchState(3, null)
                    }
                }

                override fun onException(exception: ApiException) {
                    // 5: server message, 2: error
                    switchState(
                        if (exception.isService) 5 else 2,
                        exception
                    )
                }

            })
    }

    /**
     * The non-null assertion on path throws before any save starts if the caller passes null.
     */
    fun saveImage(path: String?, saveResult: (Boolean) -> Unit) {
        val disposable: Disposable = ImageLoader.getInstance().saveImage(
            StoragePaths.getPicturesPath(), path!!,
            SaveResultCallback(saveResult)
        )
        disposables.add(disposable)
    }
}
