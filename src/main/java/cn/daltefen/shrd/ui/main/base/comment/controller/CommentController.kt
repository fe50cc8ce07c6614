/*
 * Sends comment requests through PaperService and reports each outcome to the caller's callbacks:
 * adding a comment, deleting one, and loading comment pages of 20 for a contId. Adding and
 * deleting build a parameter map, treat a null or non-ok ApiResult as failure, and pass exceptions
 * from the subscriber straight through. Page loads unwrap the result with SimpleMapping and store
 * the returned PageBody. loadNextPage reads that stored page for the next page number, and
 * hasNextPage reads it for its flag, so loadFirstPage normally runs before paging onward.
 */
package cn.daltefen.shrd.ui.main.base.comment.controller

import androidx.lifecycle.Lifecycle

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.ApiResult
import cn.daltefen.shrd.network.PaperService

import event.CommentEvent

import org.greenrobot.eventbus.EventBus as EventDispatcher

import io.reactivex.disposables.Disposable

import app.net.ServiceFactory
import app.rx.RxHelper

/**
 * Holds paging state for one comment list. Each request adds its Disposable to the controller's
 * disposables so it can be disposed together with the others.
 */
class CommentController(
    lifecycle: Lifecycle?
) : BaseController(lifecycle) {

    /**
     * 上一次请求返回的页面信息数据
     */
    private var pageBody: PageBody<CommentBody>? = null

    /**
     * Posts a new comment or reply. On an ok result, a CommentEvent carrying the returned comment
     * is posted on the default EventBus before onSuccess runs. A null or non-ok result becomes an
     * ApiException whose message is the result's desc, or null when the result itself is null.
     */
    fun addComment2(
        contId: Long,
        content: String,
        commentId_quoteId: Long,
        objType: Int,
        onSuccess: (CommentBody) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["contId"] = contId
        map["content"] = content
        map["quoteId"] = commentId_quoteId
        // objType is sent only when it is non-zero, so 0 leaves the key out of the request rather
        // than sending 0.
        if (objType != 0) {
            map["objType"] = objType
        }
        ServiceFactory.getInstance().create(PaperService::class.java).addComment(map)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<ApiResult<CommentBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@CommentController.disposables.add(d)
                }

                override fun onNext(t: ApiResult<CommentBody>?) {
                    super.onNext(t)
                    if (t != null && t.isOk()) {
                        // 发送添加评论事件
                        EventDispatcher.getDefault().post(CommentEvent(t.data))
                        onSuccess(t.data)
                    } else {
                        onError(ApiException(message = t?.desc))
                    }
                }

                override fun onException(exception: ApiException) {
                    onError(exception)
                }
            })
    }

    /**
     * Reports through a single callback: (true, the localized comment_delete_success text) on an
     * ok result, (false, the result's desc) on a null or non-ok result, and (false, the exception
     * message) on failure.
     */
    fun deleteComment2(
        commentId: Long,
        onFinish: (Boolean, String?) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["commentId"] = commentId
        ServiceFactory.getInstance().create(PaperService::class.java).deleteComment(map)
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<ApiResult<String>?>() {
                override fun onException(exception: ApiException) {
                    onFinish(false, exception.message)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@CommentController.disposables.add(d)
                }

                override fun onNext(t: ApiResult<String>?) {
                    super.onNext(t)
                    if (t != null && t.isOk())
                        onFinish(true, App.appContext.getString(R.string.comment_delete_success))
                    else
                        onFinish(false, t?.desc)
                }
            })
    }

    /**
     * Always requests page 1 with 20 items and replaces the stored page with the response, so it
     * also resets paging before loadNextPage.
     */
    fun loadFirstPage(
        contId: Long,
        onSuccess: (PageBody<CommentBody>?) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        val service = ServiceFactory.getInstance().create(PaperService::class.java)
        val map = HashMap<String, Any>()
        map["contId"] = contId
        map["pageNum"] = 1
        map["pageSize"] = 20
        service.getCommentBody(map).map(SimpleMapping<PageBody<CommentBody>>())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CommentBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@CommentController.disposables.add(d)
                }

                override fun onNext(t: PageBody<CommentBody>?) {
                    super.onNext(t)
                    // Stored before onSuccess so that a hasNextPage call made inside the callback
                    // already sees this page.
                    setPageBody(t)
                    onSuccess(t)
                }

                override fun onException(exception: ApiException) {
                    onError(exception)
                }
            })
    }

    fun loadNextPage(
        contId: Long,
        onSuccess: (PageBody<CommentBody>?) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        val service = ServiceFactory.getInstance().create(PaperService::class.java)
        val map = HashMap<String, Any>()
        map["contId"] = contId
        // Uses the nextPageNum of the last stored page. With no stored page, e.g. on a fresh
        // controller, this falls back to 1 and repeats loadFirstPage's request. A failed request
        // leaves the stored page untouched, so a retry asks for the same number.
        val nextPageNum = pageBody?.nextPageNum ?: 1
        map["pageNum"] = nextPageNum
        map["pageSize"] = 20
        service.getCommentBody(map).map(SimpleMapping<PageBody<CommentBody>>())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CommentBody>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@CommentController.disposables.add(d)
                }

                override fun onNext(t: PageBody<CommentBody>?) {
                    super.onNext(t)
                    setPageBody(t)
                    onSuccess(t)
                }

                override fun onException(exception: ApiException) {
                    onError(exception)
                }
            })
    }

    private fun setPageBody(body: PageBody<CommentBody>?) {
        this.pageBody = body
    }

    /**
     * False until a page has been stored, and false whenever the stored page is null or has no
     * hasNext value.
     */
    fun hasNextPage(): Boolean {
        return pageBody?.hasNext ?: false
    }
}
