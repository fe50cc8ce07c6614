/*
 * Serves both lists of the work notice page from the same console request. loadNoticeList and
 * loadWorkList differ only in which list of the body they pick, and both use load for the request
 * and the callbacks. It is also the StMinePresenter of the cards, keeping an opened notice as read
 * through ReadStateRepository.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.fragment

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.WorkNoticeBody
import cn.daltefen.shrd.network.PaperService
import cn.daltefen.shrd.ui.holder.ReadStateRepository
import network.NetworkHolder
import rx.RxTransformers

/**
 * Loads the work notices of WorkNoticeFragment (getWorkNoticeConsole: the notices and the work
 * reminders, one list each, whole) and keeps the opened ones as read.
 */
class WorkNoticePresenter(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val context: Context,
    private val type: String
) : StMinePresenter {

    fun loadNoticeList(
        isRefresh: Boolean,
        onSuccess: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<Any>?) -> Unit,
        onFailure: OnWorkNoticeFailure
    ) = load(isRefresh, { it.noticeList }, onSuccess, onFailure)

    fun loadWorkList(
        isRefresh: Boolean,
        onSuccess: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<Any>?) -> Unit,
        onFailure: OnWorkNoticeFailure
    ) = load(isRefresh, { it.workList }, onSuccess, onFailure)

    /**
     * pick chooses the list from the answer, so every call fetches the whole console even when
     * only one list is shown. onSuccess gets (hasNext, isRefresh, list) and onFailure gets the
     * ApiException.
     */
    private fun load(
        isRefresh: Boolean,
        pick: (WorkNoticeBody) -> List<Any>?,
        onSuccess: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<Any>?) -> Unit,
        onFailure: OnWorkNoticeFailure
    ) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getWorkNoticeConsole()
            .map(SimpleMapping())
            .compose(RxTransformers.applySchedulers())
            .subscribe(object : SimpleObserverSubscriber<WorkNoticeBody>(context) {
                override fun onNext(body: WorkNoticeBody) {
                    super.onNext(body)
                    // The list comes whole: a load-more finds nothing further.
                    onSuccess(false, isRefresh, if (isRefresh) pick(body)?.let { ArrayList(it) } else null)
                }

                // The failure reaches the caller only after the base subscriber has handled the
                // exception.
                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    onFailure(exception)
                }
            })
    }

    /**
     * Saves the id as read; the call suspends, so it must run inside a coroutine.
     */
    override suspend fun markNoticeRead(id: String) = ReadStateRepository.saveRead(id)
}
