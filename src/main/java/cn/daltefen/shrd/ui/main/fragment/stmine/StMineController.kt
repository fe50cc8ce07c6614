/*
 * Loads the data behind the mine screen: red marks, user info, workbench entries and the work
 * notice, each from PaperService. Each method asks NetworkHolder for a PaperService on every call
 * and runs the request through RxTransformers.transformer(). It adds its subscription to the
 * disposables inherited from BaseController and reports results only through the callbacks it is
 * given. The methods do not depend on each other and may be called in any order; none returns a
 * value.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import androidx.lifecycle.Lifecycle

import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.daltefen.shrd.base.BaseController
import cn.daltefen.shrd.bean.MineUsersData
import cn.daltefen.shrd.bean.RedMark
import cn.daltefen.shrd.bean.RedMarkData
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.body.UserStWorkBody
import cn.daltefen.shrd.body.WorkNoticeBody
import cn.daltefen.shrd.network.PaperService
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber

import network.NetworkHolder

import rx.RxTransformers

import io.reactivex.disposables.Disposable

class StMineController(
    lifecycle: Lifecycle
) : BaseController(lifecycle) {

    fun loadRedMark(onSuccess: (RedMarkData) -> Unit) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getMsgMark()
            .compose(RxTransformers.transformer())
            .subscribe(object : SimpleNetObserverSubscriber<RedMark>() {
                // Storing d in disposables keeps this request with the controller's other
                // subscriptions; the same step is repeated in every loader below.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: RedMark) {
                    super.onNext(body)
                    // Unlike the other loaders, RedMark is not passed through SimpleMapping, so
                    // its data field is read here. When data is null, onSuccess is not called.
                    body.data?.let(onSuccess)
                }
            })
    }


    fun loadUserInfo(userSuccess: (UserInfo) -> Unit) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getUserInfo()
            .compose(RxTransformers.transformer())
            .map(SimpleMapping())
            .subscribe(object : SimpleNetObserverSubscriber<MineUsersData>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: MineUsersData) {
                    super.onNext(body)
                    // When the mapped MineUsersData has no userInfo, userSuccess is skipped and
                    // the caller gets no signal at all.
                    body.userInfo?.let(userSuccess)
                }
            })
    }

    /**
     * onFinish runs after onSuccess on success and also on an ApiException, so a caller's loading
     * state ends on either path.
     */
    fun loadWorkbench(onSuccess: (UserStWorkBody) -> Unit, onFinish: () -> Unit) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .workbench()
            .map(SimpleMapping())
            .compose(RxTransformers.transformer())
            .subscribe(object : SimpleNetObserverSubscriber<UserStWorkBody>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(body: UserStWorkBody) {
                    super.onNext(body)
                    onSuccess(body)
                    onFinish()
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    onFinish()
                }
            })
    }

    fun loadWorkNotice(onSuccess: (WorkNoticeBody) -> Unit) {
        NetworkHolder.getInstance().create(PaperService::class.java)
            .getWorkNoticeConsole()
            .map(SimpleMapping())
            .compose(RxTransformers.transformer())
            .subscribe(object : SimpleNetObserverSubscriber<WorkNoticeBody>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                // There is no failure callback here: on an error only the base subscriber's
                // handling runs and onSuccess is not called.
                override fun onNext(body: WorkNoticeBody) {
                    super.onNext(body)
                    onSuccess(body)
                }
            })
    }

}
