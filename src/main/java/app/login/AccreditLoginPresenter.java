/*
 * Sends the third-party authorization fields to the accredit-login endpoint and hands the returned
 * user to ThirdPartyLoginHelper. RxHelper.ioToMainTransformer runs the request off the main thread
 * and delivers callbacks on the main thread. Each subscription's Disposable goes into the
 * inherited disposables collection.
 */
package app.login;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.toast.ActivityStack;
import app.toast.ToastUtils;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.MineUsers;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import login.LoginView;

/*第三方登录*/
public class AccreditLoginPresenter extends BasePresenter {
    /**
     * The view may be null, because ThirdPartyLoginHelper.login builds this presenter with no
     * view.
     */
    public AccreditLoginPresenter(LoginView loginView) {
        super(loginView);
    }

    /** 登录 */
    public void accreditLogin(Map params) {
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class))
                .accreditLoginRequest(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(
                        new SimpleObserverSubscriber<MineUsers>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Keeping the Disposable in the shared collection lets this
                                // pending login be disposed together with the presenter's other
                                // subscriptions.
                                AccreditLoginPresenter.this.disposables.add(d);
                            }

                            @Override
                            public void onNext(MineUsers mineUsers) {
                                super.onNext(mineUsers);
                                // Success continues in ThirdPartyLoginHelper, which tags the user
                                // with the stored oauth type and then saves the user or starts
                                // phone binding.
                                ThirdPartyLoginHelper.applyThreePartyLogin(mineUsers);
                            }

                            @Override
                            public void onException(ApiException e) {
                                // Service errors show the server's own message and anything else
                                // shows R.string.t1. No loading state is cleared and no login flow
                                // is ended here.
                                if (e.isService()) {
                                    ToastUtils.showToast(e.getMessage());
                                } else {
                                    ToastUtils.showToast(
                                            ActivityStack.getApp().getString(R.string.t1));
                                }
                            }
                        });
    }
}
