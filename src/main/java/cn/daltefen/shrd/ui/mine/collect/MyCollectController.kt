/*
 * Sends the favorite-list and cancel-favorite requests and reports the results through callbacks
 * supplied by the screen. lastPage is the shared state: both page fetches overwrite it,
 * fetchNextPage reads its nextPageNum to choose the page, and hasNextPage reads its hasNext. Each
 * subscription is added to the base controller's disposables as soon as it starts. Page requests
 * always ask for 20 items.
 */
package cn.daltefen.shrd.ui.mine.collect

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.BaseInfo
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import cn.daltefen.shrd.ui.main.common.CommonController
import io.reactivex.disposables.Disposable

class MyCollectController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    /**
     * Holds the most recent page body from either fetch and is null before any fetch; a null
     * response resets it to null, so the next fetchNextPage asks for page 1.
     */
    private var lastPage: PageBody<CardBody>? = null

    private val commonController by lazy { CommonController(lifecycle) }

    /**
     * 执行取消收藏
     */
    fun cancelFavorite(contId: Long, success: () -> Unit, onFinish: (String?) -> Unit) {
        // Sends cancel=true with the card's contId to the same addFavorite endpoint.
        val param = hashMapOf<String, Any>(
                "cancel" to true,
                "contId" to contId
        )
        ServiceFactory
            .instance
            .service(PaperService::class.java)
            .addFavorite(param)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<BaseInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                // success runs before onFinish, so the row is removed before the server's desc is
                // passed on.
                override fun onNext(baseInfo: BaseInfo) {
                    super.onNext(baseInfo)
                    success()
                    onFinish(baseInfo.desc)
                }

                // A failure calls only onFinish, with the throwable's message, so nothing is
                // removed.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    onFinish(throwable.message)
                }
            })
    }

    /**
     * 请求下一页数据
     */
    fun fetchNextPage(success: (PageBody<CardBody>) -> Unit, onFinish: (Exception?) -> Unit) {
        val param = HashMap<String, Any>()
        // Continues from the stored page's nextPageNum, falling back to 1; for example, after a
        // first page whose nextPageNum is 2, this requests page 2.
        param["pageNum"] = lastPage?.nextPageNum ?: 1
        param["pageSize"] = 20
        ServiceFactory
            .instance
            .service(PaperService::class.java)
            .getMyFavoriteList(param)
            .map(SimpleMapping<PageBody<CardBody>>())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                // An API exception ends the load with that exception and leaves lastPage
                // unchanged.
                override fun onException(exception: ApiException) {
                    onFinish(exception)
                }

                override fun onNext(t: PageBody<CardBody>?) {
                    super.onNext(t)
                    lastPage = t
                    // A null body skips success but still ends the load with no error.
                    t?.run {
                        success(this)
                    }
                    onFinish(null)
                }

            })
    }

    /**
     * 请求第一页数据
     */
    fun fetchFirstPage(
        success: (PageBody<CardBody>) -> Unit, switchState: (Int, Exception?) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["pageNum"] = 1
        param["pageSize"] = 20
        ServiceFactory
            .instance
            .service(PaperService::class.java)
            .getMyFavoriteList(param)
            .map(SimpleMapping<PageBody<CardBody>>())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // Reports 1 as soon as the request is subscribed, before any result arrives.
                    switchState(1, null)
                }

                override fun onNext(t: PageBody<CardBody>?) {
                    super.onNext(t)
                    lastPage = t
                    t?.run {
                        success(this)
                    }
                    // 列表为空与有内容时切换的状态不同
                    if (t?.list.isNullOrEmpty()) {
                        switchState(3, null)
                    } else {
                        switchState(4, null)
                    }
                }

                override fun onException(exception: ApiException) {
                    switchState(
                        if (exception.isService) {
                            5
                        } else {
                            2
                        },
                        exception
                    )
                }
            })
    }

    /**
     * Returns true before any page has loaded, so load-more stays enabled until a page says
     * otherwise.
     */
    fun hasNextPage() = lastPage?.hasNext ?: true
}
