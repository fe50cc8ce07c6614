/*
 * Tracks a one-click bind request for the view: it shows a loading dialog when subscribed, passes
 * the CheckVerCode payload to the view's showVersionCheck, and hides the dialog on completion or
 * error. View work runs only while a view is attached, and that view must be both a LoadingView
 * and an UpdateView.
 */
package cn.daltefen.shrd.ui.mine.registerNew.bindPhone;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CheckVerCode;

import io.reactivex.disposables.Disposable;

import app.update.UpdateView;

import app.base.LoadingView;

class OneClickBindSubscriber extends SimpleObserverSubscriber {
    final BindPhonePresenter presenter;

    OneClickBindSubscriber(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object obj) {
        // The untyped callback casts and forwards to the typed overload, so a payload of another
        // type throws ClassCastException.
        onNext((CheckVerCode) obj);
    }

    public void onNext(CheckVerCode request) {
        super.onNext(request);
        // The dialog stays up here and is hidden only by onComplete or onException.
        presenter.runIfViewAttached(view -> {
            UpdateView updateView = (UpdateView) view;
            showVerCodeResult(request,updateView );
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Adding the subscription to the presenter's disposables lets the presenter dispose it
        // along with its other requests.
        presenter.disposables.add(d);
        presenter.runIfViewAttached(view -> {
            LoadingView loadingView = (LoadingView)view;
            loadingView.showLoadingDialog();
        });
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> {
            LoadingView loadingView = (LoadingView)view;
            loadingView.hideLoadingDialog();
        });
    }

    private void showErrorPrompt(UpdateView updateView) {
        String descStr = presenter.getStringRes(R.string.t1);
        updateView.showPromptMsg(descStr);
    }

    private static void showVerCodeResult(CheckVerCode bean, UpdateView updateView) {
        updateView.showVersionCheck(bean);
    }

    @Override
    public void onException(ApiException e) {
        // Every ApiException, whatever isService() reports, hides the dialog and shows the same
        // string-resource prompt.
        presenter.runIfViewAttached(view -> {
            LoadingView loadingView = (LoadingView)view;
            loadingView.hideLoadingDialog();
            UpdateView updateView = (UpdateView) view;
            showErrorPrompt(updateView);
        });
    }
}
