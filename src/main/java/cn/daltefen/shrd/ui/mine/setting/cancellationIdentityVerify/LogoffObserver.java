/*
 * Subscribes to the logoff request on behalf of CancellationIdentityVerifyPresenter. onSubscribe
 * adds the Disposable to the presenter's disposables and shows a loading dialog. onNext ends the
 * user session and then tells the view. onComplete hides the loading dialog, and onException hides
 * it and shows an error prompt. Each call to the view goes through runIfViewAttached, so view
 * calls are made only through it.
 */
package cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify;

import app.base.LoadingView;
import user.session.UserSession;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.disposables.Disposable;

class LogoffObserver extends SimpleObserverSubscriber<BaseInfo> {
    final CancellationIdentityVerifyPresenter presenter;

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException e) {
        super.onException(e);
        // The loading dialog is hidden on the error path as well as in onComplete.
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
        presenter.runIfViewAttached(view -> showErrorPrompt(e, (CancellationIdentityVerifyView) view));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // The subscription is added to the presenter's disposables so the presenter can dispose of
        // it.
        presenter.disposables.add(d);
        presenter.runIfViewAttached(view -> ((LoadingView) view).showLoadingDialog());
    }

    @Override
    public void onNext(BaseInfo baseInfo) {
        super.onNext(baseInfo);
        // The session is ended before the attached check, so the logout happens even when no view
        // is attached.
        UserSession.logout();
        presenter.runIfViewAttached(view -> ((CancellationIdentityVerifyView) view).onLogoffSuccess());
    }

    LogoffObserver(CancellationIdentityVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    // server errors carry their own message, other failures get a generic one
    private void showErrorPrompt(ApiException apiException, CancellationIdentityVerifyView view) {
        view.showPromptMsg(apiException.isService() ? apiException.getMessage() : presenter.getStringRes(R.string.t1));
    }
}
