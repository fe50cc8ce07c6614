/*
 * Runs two one-click phone requests through PaperService, one that binds a mobile number and one
 * that logs in, each on an IO thread with callbacks on the main thread. Both methods write into
 * the one params map and send all of it. A successful CheckVerCode goes to a manager,
 * OneKeyLoginManager for binding and OneKeyLoginManager2 for login. Each subscription is added to
 * the inherited disposables, and every error shows a toast and ends the matching manager's flow.
 */
package app.login;

import app.base.BasePresenter;
import app.log.AppLogger;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.toast.ActivityStack;
import app.toast.ToastUtils;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CheckVerCode;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @由：一键登录
 */
public class OneClickLoginPresenter extends BasePresenter {
    /**
     * Both requests share this map and it is never cleared, so keys persist between calls. After
     * bindMobileByOneClick, a later loginByOneClick still sends the earlier userId along with its
     * new verToken. Access is not synchronized.
     */
    protected Map params = new HashMap<>();

    public OneClickLoginPresenter(LoginView view) {
        super(view);
    }

    /** 一键绑定手机号 */
    public void bindMobileByOneClick(String verToken, String oauthType, String userId) {
        // This overwrites any verToken left by an earlier call. A null userId is stored as a null
        // value, since HashMap accepts nulls.
        params.put("verToken", verToken);
        params.put("userId", userId);
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class))
                .oneClickBindMobile(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(
                        new SimpleObserverSubscriber<CheckVerCode>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // The pending bind is registered so it can be disposed together
                                // with the presenter's other subscriptions.
                                OneClickLoginPresenter.this.disposables.add(d);
                            }

                            @Override
                            public void onNext(CheckVerCode response) {
                                super.onNext(response);
                                // OneKeyLoginManager decides what the bind response means, and
                                // this presenter never inspects it.
                                OneKeyLoginManager.handleLoginResult(response);
                            }

                            @Override
                            public void onException(ApiException e) {
                                // Service errors show the server's message; any other error shows
                                // the generic R.string.t1 text. Every error hides loading and ends
                                // the flow.
                                if (e.isService()) {
                                    ToastUtils.showToast(e.getMessage());
                                } else {
                                    ToastUtils.showToast(
                                            ActivityStack.getApp().getString(R.string.t1));
                                }
                                OneKeyLoginManager.hideLoading();
                                OneKeyLoginManager.onLoginFinished();
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Loading is hidden on completion as well as in onException.
                                OneKeyLoginManager.hideLoading();
                            }
                        });
    }

    /** 一键登录 */
    public void loginByOneClick(final String verToken) {
        // Only verToken is replaced here. The debug log marks the start of the request.
        params.put("verToken", verToken);
        AppLogger.debug("oneClickLogin");
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class))
                .oneClickLogin(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(
                        new SimpleObserverSubscriber<CheckVerCode>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // The login request joins the presenter's disposables in the same
                                // way as the bind request.
                                OneClickLoginPresenter.this.disposables.add(d);
                            }

                            @Override
                            public void onNext(CheckVerCode response) {
                                super.onNext(response);
                                // OneKeyLoginManager2 reads the verify result, so all success
                                // handling lives there.
                                OneKeyLoginManager2.handleVerifyResult(response);
                            }

                            @Override
                            public void onException(ApiException e) {
                                if (e.isService()) {
                                    ToastUtils.showToast(e.getMessage());
                                } else {
                                    ToastUtils.showToast(
                                            ActivityStack.getApp().getString(R.string.t1));
                                }
                                // As in the bind flow, every error here ends the login, here with
                                // a delay.
                                OneKeyLoginManager2.finishLoginAndAfter();
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // RxJava calls onComplete only after success and never after
                                // onError. On the success path, therefore, only loading is hidden
                                // here, and ending the flow is left to handleVerifyResult.
                                OneKeyLoginManager2.hideLoading();
                            }
                        });
    }
}
