/*
 * Subscriber for the logout request made by AccountSecurityPresenter. It shows a loading dialog on
 * subscribe. On success it ends the local session and then tells the view. It hides the dialog on
 * completion or on error, and an error also shows a message to the user.
 */
package cn.daltefen.shrd.ui.mine.accountsecurity;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;

import user.session.UserSession;

import io.reactivex.disposables.Disposable;

import app.base.LoadingView;

import user.UserView;

class LogoutSubscriber extends SimpleObserverSubscriber<BaseInfo> {
    final AccountSecurityPresenter presenter;

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        // Added to the presenter's disposables so the request ends with the presenter.
        presenter.disposables.add(disposable);
        presenter.runIfViewAttached(v -> ((LoadingView) v).showLoadingDialog());
    }

    @Override
    public void onNext(BaseInfo result) {
        super.onNext(result);
        // 退出登录
        UserSession.logout();
        // The session is cleared before the view is told, so the view already sees the logged-out
        // state when it reacts.
        presenter.runIfViewAttached(v -> ((UserView) v).onLogoutSuccess());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(v -> ((LoadingView) v).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException exception) {
        presenter.runIfViewAttached(v -> ((LoadingView) v).hideLoadingDialog());
        presenter.runIfViewAttached(v -> showLogoutError(exception, (UserView) v));
    }

    private void showLogoutError(ApiException exception, UserView view) {
        // Errors reported by the service show the server's message; any other failure shows the
        // string resource t1.
        String msg = exception.isService() ? exception.getMessage() : presenter.getStringRes(R.string.t1);
        view.showPromptMsg(msg);
    }

    LogoutSubscriber(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }
}
