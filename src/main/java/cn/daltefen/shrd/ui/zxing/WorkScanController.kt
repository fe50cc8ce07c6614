/*
 * Sends the scanner's network requests through PaperService: scanCode2 posts the meeting id and
 * the decoded text, and loadMeetingSignStatus fetches a meeting's sign status. Both build a small
 * map body, map the response with SimpleMapping and apply RxTransformers.applySchedulers. Each
 * adds its subscription to the disposables inherited from BaseController. Only scanCode2 reports
 * failures, through a toast and its onError callback.
 */
package cn.daltefen.shrd.ui.zxing

import androidx.lifecycle.Lifecycle

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.body.MeetingBody
import cn.daltefen.shrd.body.ScanResultBody
import cn.daltefen.shrd.network.PaperService
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber

import common.AppContext
import app.toast.ToastUtils

import network.NetworkHolder

import rx.RxTransformers

import io.reactivex.disposables.Disposable

import java.util.HashMap

class WorkScanController(lifecycle: Lifecycle) : BaseController(lifecycle) {

    fun scanCode2(
        contentId: Long,
        param: String,
        onSuccess: (ScanResultBody) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        // Capacity 2 matches the two keys. meetingId is sent as the Long it is given, including 0.
        val request = HashMap<String, Any>(2).apply {
            put("meetingId", contentId)
            put("param", param)
        }
        NetworkHolder.instance().create(PaperService::class.java).scanCode(request)
            .map(SimpleMapping())
            .compose(RxTransformers.applySchedulers())
            .subscribe(
                object : SimpleNetObserverSubscriber<ScanResultBody>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        this@WorkScanController.disposables.add(disposable)
                    }

                    override fun onNext(body: ScanResultBody) {
                        super.onNext(body)
                        onSuccess.invoke(body)
                    }

                    override fun onException(exception: ApiException) {
                        super.onException(exception)
                        // Service errors show the server's own message; every other failure shows
                        // the generic network_error string.
                        ToastUtils.show(
                            if (exception.isService) exception.message else
                                AppContext.get().getString(R.string.network_error)
                        )
                        // The callback runs after the toast is shown, so callers restart scanning
                        // only once the user has seen the message.
                        onError.invoke(exception)
                    }
                }
            )
    }

    fun loadMeetingSignStatus(contentId: Long, onSuccess: (MeetingBody) -> Unit) {
        val request = HashMap<String, Any>(2).apply {
            put("meetingId", contentId)
        }
        NetworkHolder.instance().create(PaperService::class.java).getMeetingSignStatus(request)
            .map(SimpleMapping())
            .compose(RxTransformers.applySchedulers())
            .subscribe(
                object : SimpleNetObserverSubscriber<MeetingBody>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        this@WorkScanController.disposables.add(disposable)
                    }

                    // Failures are not handled here, so onSuccess runs only when a body arrives,
                    // and on error the screen keeps its earlier data.
                    override fun onNext(body: MeetingBody) {
                        super.onNext(body)
                        onSuccess.invoke(body)
                    }
                }
            )
    }
}
