/*
 * Drives the view through a change-mobile request: it shows a loading dialog on subscribe, passes
 * the CheckVerCode result to the view, and hides the dialog on completion or error. Every view
 * call goes through the presenter's runIfViewAttached, and the attached view is cast to both
 * LoadingView and UpdateView, so it must implement both.
 */
package cn.daltefen.shrd.ui.mine.registerNew.bindPhone;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.CheckVerCode;

import io.reactivex.disposables.Disposable;

import app.update.UpdateView;

import app.base.LoadingView;

class ChangeMobileSubscriber extends SimpleObserverSubscriber {
    final BindPhonePresenter presenter;

    ChangeMobileSubscriber(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> {
            LoadingView loadingView = (LoadingView)view;
            loadingView.hideLoadingDialog();
        });
    }

    @Override
    public void onException(ApiException e) {
        // The string-resource prompt is shown only when isService() is false, while the loading
        // dialog below is hidden in either case.
        if (!e.isService()) {
            presenter.runIfViewAttached(view -> {
                UpdateView updateView = (UpdateView) view;
                showErrorPrompt(updateView);
            });
        }
        presenter.runIfViewAttached(view -> {
            LoadingView loadingView = (LoadingView)view;
            loadingView.hideLoadingDialog();
        });
    }

    @Override
    public void onNext(Object obj) {
        // A payload of any other type throws ClassCastException here, before the view is touched.
        CheckVerCode bean = (CheckVerCode) obj;
        super.onNext(bean);
        // The loading dialog is not hidden here; that waits for onComplete.
        presenter.runIfViewAttached(view -> {
            UpdateView updateView = (UpdateView) view;
            showVerCodeResult(bean,updateView );
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Registering in the presenter's disposables lets the presenter dispose this request
        // together with its other ones.
        presenter.disposables.add(d);
        presenter.runIfViewAttached(view -> {
            LoadingView loadingView = (LoadingView)view;
            loadingView.showLoadingDialog();
        });
    }

    private void showErrorPrompt(UpdateView updateView) {
        String descStr = presenter.getStringRes(R.string.t1);
        updateView.showPromptMsg(descStr);
    }

    private static void showVerCodeResult(CheckVerCode bean, UpdateView updateView) {
        updateView.showVersionCheck(bean);
    }
}
