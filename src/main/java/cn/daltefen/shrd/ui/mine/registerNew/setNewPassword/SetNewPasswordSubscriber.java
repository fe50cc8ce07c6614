/*
 * Relays the outcome of a password request to the view, and each step runs through
 * runIfViewAttached so nothing reaches a detached view. Subscribing registers the disposable with
 * the presenter and shows a loading dialog. A result goes to onSetPasswordResult, and either
 * completion or an error hides the dialog again.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNewPassword;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.disposables.Disposable;

import password.SetNewPasswordView;

class SetNewPasswordSubscriber extends SimpleObserverSubscriber<BaseInfo> {
    final SetNewPasswordPresenter presenter;

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(v -> ((SetNewPasswordView) v).hideLoadingDialog());
    }

    @Override
    public void onException(final ApiException e) {
        presenter.runIfViewAttached(v -> showErrorMessage(e, (SetNewPasswordView) v));
        presenter.runIfViewAttached(v -> ((SetNewPasswordView) v).hideLoadingDialog());
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Registering the disposable lets the presenter cancel this request together with its
        // other requests.
        presenter.disposables.add(d);
        presenter.runIfViewAttached(v -> ((SetNewPasswordView) v).showLoadingDialog());
    }

    @Override
    public void onNext(final BaseInfo info) {
        super.onNext(info);
        presenter.runIfViewAttached(v -> showResult(info, (SetNewPasswordView) v));
    }

    SetNewPasswordSubscriber(SetNewPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    private void showErrorMessage(ApiException e, SetNewPasswordView view) {
        // Service errors show the server's own message; any other failure shows the fixed string
        // resource R.string.t1.
        view.showPromptMsg(e.isService() ? e.getMessage() : presenter.getStringRes(R.string.t1));
    }

    private static void showResult(BaseInfo info, SetNewPasswordView view) {
        view.onSetPasswordResult(info);
    }
}
