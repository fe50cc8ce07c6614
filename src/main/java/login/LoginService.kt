package login

import app.base.BasePresenter
import app.net.ServiceFactory
import app.toast.ToastUtils
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.CheckVerCode
import cn.daltefen.shrd.network.PaperService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Server side of the one-key (carrier token) login. The results go back to the login page objects:
 * a token login to [OneKeyLogin], a token bound to the current account to [OneKeyLoginManager].
 */
class LoginService(view: LoginView? = null) : BasePresenter(view) {

    /** Signs in with the carrier token (user/loginByOneClick). */
    fun loginWithToken(token: String?) {
        val params = HashMap<String, String>()
        params["verToken"] = token.orEmpty()
        ServiceFactory.getInstance().create(PaperService::class.java)
            .oneClickLogin(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserverSubscriber<CheckVerCode>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(response: CheckVerCode) {
                    super.onNext(response)
                    OneKeyLogin.handleVerifyResult(response)
                }

                override fun onException(e: ApiException) {
                    ToastUtils.showToast(if (e.isService) e.message.orEmpty() else App.appContext.getString(R.string.t1))
                    OneKeyLogin.quitLoginPageDelayed()
                }

                override fun onComplete() {
                    super.onComplete()
                    OneKeyLogin.hideLoading()
                }
            })
    }

    /**
     * Binds the carrier token's phone number to the account userId (user/bindByOauth); type is the
     * choice made on the login page ("0" direct, "1"/"2" from the conflict dialog); the login
     * manager records it and reads it when the result arrives.
     */
    fun loginByToken(token: String?, type: String, userId: String?) {
        val params = HashMap<String, String>()
        params["verToken"] = token.orEmpty()
        params["userId"] = userId.orEmpty()
        ServiceFactory.getInstance().create(PaperService::class.java)
            .oneClickBindMobile(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserverSubscriber<CheckVerCode>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onNext(response: CheckVerCode) {
                    super.onNext(response)
                    OneKeyLoginManager.handleVerifyResult(response)
                }

                override fun onException(e: ApiException) {
                    ToastUtils.showToast(if (e.isService) e.message.orEmpty() else App.appContext.getString(R.string.t1))
                    OneKeyLoginManager.hideLoading()
                    OneKeyLoginManager.finishLogin()
                }

                override fun onComplete() {
                    super.onComplete()
                    OneKeyLoginManager.hideLoading()
                }
            })
    }
}
