/*
 * Posts the account login form through the shared PaperService and reports back through the view.
 * A loading dialog shows while the request runs, then onLoginResult gets the response, or on
 * failure a prompt and a null result. The subscription joins the presenter's disposables, and
 * every view call goes through runIfViewAttached. delayRun and unSubscribe pass straight through
 * to the base presenter's postDelayed and cancelAll.
 */
package passwordlogin;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.Login;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

/**
 * Sends the account and password login and hands the response to the view.
 */
public class PasswordLoginPresenter extends BasePresenter {

    public PasswordLoginPresenter(PasswordLoginView view) {
        super(view);
    }

    public void delayRun(long delayMillis, Runnable runnable) {
        postDelayed(delayMillis, runnable);
    }

    /**
     * A failure shows its message and reports a null result, so the page can reset its input.
     * verCode is sent only when given.
     */
    public void login(String mobile, String password, String verCode) {
        // mobile and pwd are always sent. A verCode of null or "" leaves the map with just these
        // two entries, since TextUtils.isEmpty covers both.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("pwd", password);
        if (!TextUtils.isEmpty(verCode)) {
            params.put("verCode", verCode);
        }
        ServiceFactory.getInstance().create(PaperService.class)
                .loginRequest(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<Login>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                        // The dialog opens on subscription, before any response arrives.
                        runIfViewAttached(view -> ((PasswordLoginView) view).showLoadingDialog());
                    }

                    @Override
                    public void onNext(Login login) {
                        super.onNext(login);
                        runIfViewAttached(view -> ((PasswordLoginView) view).onLoginResult(login));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The success path closes the dialog here; for failures, showError closes
                        // it instead.
                        runIfViewAttached(view -> ((PasswordLoginView) view).hideLoadingDialog());
                    }

                    @Override
                    public void onException(ApiException e) {
                        runIfViewAttached(view -> showError((PasswordLoginView) view, e));
                    }
                });
    }

    /**
     * Drops the pending requests and delayed tasks; the presenter stays usable.
     */
    public void unSubscribe() {
        cancelAll();
    }

    private static void showError(PasswordLoginView view, ApiException e) {
        view.hideLoadingDialog();
        view.showPromptMsg(e.getMessage());
        // Comes last, after the dialog is closed and the message is shown, so the page gets null
        // only once the failure is already on screen.
        view.onLoginResult(null);
    }
}
