/*
 * Builds the Mine screen's user data by zipping the users request with the message-mark request.
 * It also clears the cache and runs delayed tasks by key. loadUsers, loadUsersWithFinish and
 * refreshUserInfo share mineUsersObservable and validateService and differ only in how they report
 * failure, while refreshUsers makes the users request alone, without the mark. Each subscription
 * goes into the inherited disposables, and delayed tasks are also kept in a key map so that a key
 * holds at most one pending task.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import androidx.lifecycle.Lifecycle
import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.MineUsers
import cn.daltefen.shrd.network.PaperService
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber
import common.AppContext
import app.toast.ToastUtils
import e7.RedMarkUtils
import network.NetworkHolder
import utils.CachePolicy
import rx.RxTransformers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MinePresenter(lifecycle: Lifecycle) : BaseController(lifecycle) {

    /**
     * Created only on the first postDelayed or cancelTask call, through getDisposableMap.
     */
    private val lazyDisposables = lazy { hashMapOf<String, Disposable>() }
    /**
     * Sent unchanged with every users request; nothing here assigns it after construction.
     */
    private var requestParams: Map<String, String> = hashMapOf()

    fun loadUsersWithFinish(userSuccess: (MineUsers) -> Unit, onFinish: () -> Unit) {
        mineUsersObservable()
            .compose(RxTransformers.applySchedulers())
            .map { it.validateService() }
            .subscribe(object : SimpleNetObserverSubscriber<MineUsers>() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables.add(disposable)
                }

                override fun onNext(mineUsers: MineUsers) {
                    super.onNext(mineUsers)
                    userSuccess.invoke(mineUsers)
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    // Called only on failure, before the toast; a successful load calls
                    // userSuccess and never onFinish.
                    onFinish.invoke()
                    // Service errors raised by validateService show the server's desc text; any
                    // other failure shows the R.string.y1 text.
                    ToastUtils.show(if (exception.isService) exception.message else AppContext.getContext().getString(R.string.y1))
                }
            })
    }

    fun loadUsers(userSuccess: (MineUsers) -> Unit) {
        mineUsersObservable()
            .compose(RxTransformers.applySchedulers())
            .map { it.validateService() }
            .subscribe(object : SimpleNetObserverSubscriber<MineUsers>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    disposables.add(disposable)
                }

                override fun onNext(mineUsers: MineUsers) {
                    super.onNext(mineUsers)
                    userSuccess.invoke(mineUsers)
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    // Unlike loadUsersWithFinish there is no finish callback, so the caller learns
                    // of a failure only through this toast.
                    ToastUtils.show(if (exception.isService) exception.message else AppContext.getContext().getString(R.string.y1))
                }
            })
    }

    /**
     * 我的页面中刷新用户信息（含消息红点）；失败时以 null 回调，结束下拉刷新
     */
    fun refreshUserInfo(userSuccess: (MineUsers?) -> Unit) {
        // The finish callback reuses userSuccess with null, so a failed load reaches the caller as
        // a null value.
        loadUsersWithFinish(userSuccess) { userSuccess(null) }
    }

    /**
     * 我的页面中刷新用户信息
     */
    fun refreshUsers(userSuccess: (MineUsers) -> Unit) {
        // validateService runs before the cache transformer here, while callers of
        // mineUsersObservable apply it afterwards; no red mark is set on this result.
        val d = NetworkHolder.instance.getService(PaperService::class.java)
            .getMineUsers(requestParams)
            .map { it.validateService() }
            .compose(RxTransformers.cache(CachePolicy.getCacheKey(), true))
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.handleError())
            .subscribe {
                //更新页面数据
                if (it != null) {
                    // Null results are skipped, so the page keeps its old data.
                    userSuccess.invoke(it)
                }
            }
        disposables.add(d)
    }

    private fun mineUsersObservable(): Observable<MineUsers> {
        val mineUsersObservable = NetworkHolder.instance.getService(PaperService::class.java)
            .getMineUsers(requestParams)
            .compose(RxTransformers.cache<MineUsers>(CachePolicy.getCacheKey(), true))
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.handleError())
        val msgMarkObservable =
            NetworkHolder.instance.getService(PaperService::class.java).msgMark.compose(RxTransformers.handleError())

        // zip pairs one mark result with one users result, so the users value is emitted only
        // after both requests have produced a value. If the mark passes hasRedMark it is stored in
        // redMark; otherwise redMark keeps whatever the users response set.
        return Observable.zip(msgMarkObservable, mineUsersObservable) { o1, o2 ->
            o1?.takeIf { RedMarkUtils.hasRedMark(it) }?.let {
                o2.redMark = it
            }
            o2
        }
    }

    private fun MineUsers.validateService() = apply {
        // Code "10304" becomes an ApiException flagged isService, so the load methods' onException
        // shows desc instead of the generic text.
        if (code == "10304") {
            throw ApiException(code.toInt(), desc).apply {
                isService = true
            }
        }
    }

    private fun getDisposableMap() = lazyDisposables.value

    fun clearCache(clearCacheSuccess: () -> Unit) {
        Single.create { emitter: SingleEmitter<String> ->
            try {
                CachePolicy.clearCache()
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    // Throwing inside Single.create sends the error to onError below, which shows
                    // its message.
                    throw Exception(e.message)
                } else {
                    emitter.onSuccess("")
                }
            }
            emitter.onSuccess("")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                private var clearDisposable: Disposable? = null

                override fun onError(e: Throwable) {
                    clearDisposable?.let { disposables.remove(it) }
                    ToastUtils.show(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    clearDisposable = d
                    disposables.add(d)
                }

                override fun onSuccess(s: String) {
                    // Only this clear-cache subscription is removed; loads and delayed tasks added
                    // by the other methods keep running.
                    clearDisposable?.let { disposables.remove(it) }
                    clearCacheSuccess.invoke()
                }
            })
    }

    fun postDelayed(key: String, delayMillis: Long, action: Runnable?) {
        // Cancels any earlier task under the same key first, so posting twice with key "a" leaves
        // only the second task.
        cancelTask(key)
        val disposable = RxTransformers.delay(delayMillis, action)
        // Kept both in the key map for cancelTask and in disposables with the other subscriptions.
        getDisposableMap()[key] = disposable
        disposables.add(disposable)
    }

    fun cancelTask(key: String?) {
        // A null or unknown key finds nothing in the map, so the call does nothing.
        getDisposableMap().remove(key)?.let {
            disposables.remove(it)
        }
    }
}
