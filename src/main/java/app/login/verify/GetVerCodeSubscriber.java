/*
 * Turns the events of a get-verification-code request into view calls for VerCodePresenter.
 * Subscribing adds the Disposable to the presenter's disposables and shows a loading dialog. A
 * result goes to showGetVerCode, and completion hides the dialog. An ApiException shows the
 * R.string.t1 prompt and then hides the dialog. Each view action goes through
 * presenter.runIfViewAttached, with the view cast to LoadingView or VerCodeView.
 */
package app.login.verify;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.GetVerCode;

import io.reactivex.disposables.Disposable;

import app.base.LoadingView;

class GetVerCodeSubscriber extends SimpleObserverSubscriber<GetVerCode> {

    final VerCodePresenter presenter;

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        presenter.disposables.add(d);
        presenter.runIfViewAttached(view -> ((LoadingView) view).showLoadingDialog());
    }

    @Override
    public void onNext(GetVerCode verCode) {
        super.onNext(verCode);
        presenter.runIfViewAttached(view -> dispatchVerCode(verCode, (VerCodeView) view));
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException e) {
        // The prompt is shown before the dialog is hidden, and super.onException is not called.
        presenter.runIfViewAttached(view -> showErrorPrompt((VerCodeView) view));
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
    }

    GetVerCodeSubscriber(VerCodePresenter verCodePresenter) {
        this.presenter = verCodePresenter;
    }

    private static void dispatchVerCode(GetVerCode verCode, VerCodeView verCodeView) {
        verCodeView.showGetVerCode(verCode);
    }

    private void showErrorPrompt(VerCodeView verCodeView) {
        verCodeView.showPromptMsg(presenter.getStringRes(R.string.t1));
    }
}
