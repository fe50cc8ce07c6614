/*
 * Requests the reply-message list in pages of 20, clears the red-dot flag, and reports results to
 * the caller through callbacks. The last received page is kept in pageBody. refreshPage always
 * asks for page 1, loadNextPage asks for the stored page's nextPageNum, and hasNext reads the
 * stored page. Each subscription is added to the inherited disposables collection.
 */
package cn.daltefen.shrd.ui.mine.message

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.MsgBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.ApiResult
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable

class MyMessageController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    /**
     * Every response that reaches onNext replaces this, even a null body; a failure leaves it
     * untouched.
     */
    private var pageBody: PageBody<MsgBody>? = null

    /**
     * Fires delRedDot without reporting anything back: neither the result nor an error reaches the
     * caller.
     */
    fun clearRedDot() {
        val map = HashMap<String, Any>().apply {
            put("pageNum", 1)
            put("pageSize", 20)
        }
        ServiceFactory
            .instance
            .create(PaperService::class.java)
            .delRedDot()
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<ApiResult<String>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(result: ApiResult<String>?) {
                    super.onNext(result)
                }

                override fun onException(exception: ApiException) {

                }
            })
    }

    fun loadNextPage(
        success: (PageBody<MsgBody>) -> Unit,
        onFinish: (Exception?) -> Unit,
    ) {
        val currentPageBody = pageBody
        val map = HashMap<String, Any>().apply {
            // With no stored page this is 1, so a load-more before any refresh fetches the first
            // page. Otherwise it uses the nextPageNum that the last response carried.
            put("pageNum", currentPageBody?.nextPageNum ?: 1)
            put("pageSize", 20)
        }
        ServiceFactory
            .instance
            .create(PaperService::class.java)
            .getReplyMsgList(map)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<MsgBody>?>() {
                override fun onException(exception: ApiException) {
                    onFinish.invoke(exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: PageBody<MsgBody>?) {
                    super.onNext(body)
                    // A null body still clears pageBody and skips success, but onFinish(null)
                    // runs, so the caller ends load-more as successful.
                    pageBody = body
                    body?.run {
                        success.invoke(this)
                    }
                    onFinish.invoke(null)
                }
            })
    }

    // switchState codes: 1 loading, 2 error, 3 empty, 4 content, 5 server message
    fun refreshPage(success: (PageBody<MsgBody>) -> Unit, switchState: (Int, Exception?) -> Unit) {
        val map = HashMap<String, Any>().apply {
            put("pageNum", 1)
            put("pageSize", 20)
        }
        ServiceFactory
            .instance
            .create(PaperService::class.java)
            .getReplyMsgList(map)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<MsgBody>?>() {
                override fun onException(exception: ApiException) {
                    exception?.run {
                        // Server-side errors (isService) map to state 5 so the caller can show the
                        // message text; any other error maps to state 2.
                        val type = if (exception.isService) {
                            5
                        } else {
                            2
                        }
                        switchState.invoke(type, exception)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    switchState.invoke(1, null)
                }

                override fun onNext(data: PageBody<MsgBody>?) {
                    super.onNext(data)
                    pageBody = data
                    data?.run {
                        success.invoke(this)
                    }
                    val list = data?.list
                    // A null body and an empty list both give state 3, so the empty view shows
                    // even when success was not called.
                    if (list.isNullOrEmpty()) {
                        switchState.invoke(3, null)
                    } else {
                        switchState.invoke(4, null)
                    }
                }
            })
    }

    fun hasNext(): Boolean {
        // Defaults to true while no page is stored, so load-more stays enabled until a response
        // says otherwise.
        return pageBody?.hasNext ?: true
    }
}
