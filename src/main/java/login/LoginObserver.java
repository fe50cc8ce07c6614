/*
 * Subscriber for the login request. It ties the subscription to LoginPresenter's disposables and
 * drives the attached view's loading dialog, error prompt and success callback. Every view call
 * goes through runIfViewAttached. The casts rely on the presenter's view being a LoginView, which
 * extends LoadingView.
 */
package login;

import app.base.LoadingView;
import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.MineUsers;

import io.reactivex.disposables.Disposable;

class LoginObserver extends SimpleObserverSubscriber<MineUsers> {

    final LoginPresenter presenter;

    LoginObserver(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Storing the Disposable lets the presenter cancel this request together with its other
        // subscriptions.
        presenter.disposables.add(d);
        presenter.runIfViewAttached(view -> ((LoadingView) view).showLoadingDialog());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException e) {
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
        presenter.runIfViewAttached(view -> showLoginError(e, (LoginView) view));
    }

    private void showLoginError(ApiException e, LoginView loginView) {
        // Service errors show their own message. Any other failure shows a fixed string from
        // resources.
        loginView.showPromptMsg(e.isService() ? e.getMessage() : presenter.getStringRes(R.string.t1));
    }

    @Override
    public void onNext(MineUsers mineUsers) {
        super.onNext(mineUsers);
        presenter.runIfViewAttached(view -> notifyLoginSucceeded(mineUsers, (LoginView) view));
    }

    private static void notifyLoginSucceeded(MineUsers mineUsers, LoginView loginView) {
        loginView.onLoginSucceeded(mineUsers);
    }
}
