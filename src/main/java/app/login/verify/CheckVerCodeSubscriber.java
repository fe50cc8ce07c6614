/*
 * Turns the events of a verification-code check request into view calls for VerCodePresenter. On
 * subscription it adds the Disposable to the presenter's disposables and shows a loading dialog. A
 * result goes to showCheckVerCode, and completion hides the dialog. An ApiException hides the
 * dialog and then shows the R.string.t1 prompt. Every view action goes through
 * presenter.runIfViewAttached, with the view cast to LoadingView or VerCodeView.
 */
package app.login.verify;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CheckVerCode;

import io.reactivex.disposables.Disposable;

import app.base.LoadingView;

class CheckVerCodeSubscriber extends SimpleObserverSubscriber<CheckVerCode> {

    final VerCodePresenter presenter;

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        presenter.disposables.add(d);
        presenter.runIfViewAttached(view -> ((LoadingView) view).showLoadingDialog());
    }

    @Override
    public void onNext(CheckVerCode checkVerCode) {
        super.onNext(checkVerCode);
        presenter.runIfViewAttached(view -> dispatchCheckVerCode(checkVerCode, (VerCodeView) view));
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException e) {
        // super.onException is not called, so only these two view actions run, hide first and
        // prompt second.
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
        presenter.runIfViewAttached(view -> showErrorPrompt((VerCodeView) view));
    }

    CheckVerCodeSubscriber(VerCodePresenter verCodePresenter) {
        this.presenter = verCodePresenter;
    }

    private static void dispatchCheckVerCode(CheckVerCode checkVerCode, VerCodeView verCodeView) {
        verCodeView.showCheckVerCode(checkVerCode);
    }

    private void showErrorPrompt(VerCodeView verCodeView) {
        verCodeView.showPromptMsg(presenter.getStringRes(R.string.t1));
    }
}
