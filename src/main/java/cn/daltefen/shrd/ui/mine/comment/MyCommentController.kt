/*
 * Loads the user's comments from PaperService in pages of 20. It keeps the last PageBody to know
 * the next page number and whether more pages exist. loadFirstPage must run first, because it
 * stores userId, which loadNextPage reuses; it also reports progress as an int state code. Both
 * calls map the response with SimpleMapping, deliver it on the main thread and add their
 * subscription to the base controller's disposables.
 */
package cn.daltefen.shrd.ui.mine.comment

import androidx.lifecycle.Lifecycle
import app.net.ServiceFactory
import app.rx.RxHelper
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.CommentBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.network.PaperService
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * 我的评论Controller
 */
class MyCommentController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    /**
     * Every response replaces this, a null one included, so reloading the first page restarts
     * paging from that page.
     */
    private var pageBody: PageBody<CommentBody>? = null

    // 是否有下一页
    val hasNextPage: Boolean
        get() = pageBody?.hasNext ?: true

    private var userId: Long = 0L

    /**
     * 加载下一页数据
     */
    fun loadNextPage(
        success: (PageBody<CommentBody>) -> Unit,
        onFinish: (Exception?) -> Unit,
    ) {
        val params = HashMap<String, Any>().apply {
            // With no stored page, this asks for page 1. Otherwise it uses the nextPageNum that
            // the last page reported.
            put("pageNum", pageBody?.nextPageNum ?: 1)
            put("pageSize", 20)
            put("userId", userId)
        }

        ServiceFactory.getInstance().create(PaperService::class.java)
            .getUserCommentList(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CommentBody>?>() {
                override fun onException(exception: ApiException) {
                    onFinish(exception)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: PageBody<CommentBody>?) {
                    super.onNext(body)
                    pageBody = body
                    // A null body skips success, but onFinish(null) still runs so the caller can
                    // stop its load-more indicator.
                    body?.let { success(it) }
                    onFinish(null)
                }
            })
    }

    /**
     * 加载第一页数据
     */
    fun loadFirstPage(
        userId: Long,
        success: (PageBody<CommentBody>) -> Unit,
        switchState: (Int, Exception?) -> Unit,
    ) {
        this.userId = userId
        val params = HashMap<String, Any>().apply {
            put("pageNum", 1)
            put("pageSize", 20)
            put("userId", userId)
        }

        ServiceFactory.getInstance().create(PaperService::class.java)
            .getUserCommentList(params)
            .map(SimpleMapping())
            .compose(RxHelper.ioToMainTransformer())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CommentBody>?>() {
                override fun onException(exception: ApiException) {
                    // isService picks code 5 and any other ApiException gives 2. Both pass the
                    // exception on for its message.
                    if (exception.isService) {
                        switchState(5, exception)
                    } else {
                        switchState(2, exception)
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables.add(disposable)
                    // Code 1 is reported on subscribe, before any response arrives.
                    switchState(1, null)
                }

                override fun onNext(body: PageBody<CommentBody>?) {
                    super.onNext(body)
                    pageBody = body
                    body?.let { success(it) }
                    // A null body and an empty list both give code 3, and any rows give 4.
                    if (body?.list.isNullOrEmpty()) {
                        switchState(3, null)
                    } else {
                        switchState(4, null)
                    }
                }
            })
    }
}
