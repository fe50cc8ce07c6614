/*
 * Tracks one user-edit request for UserEditPresenter: shows the loading dialog on subscribe,
 * reports success to the view on each result, and hides the dialog when the stream completes or
 * fails. Every view call goes through runIfViewAttached, and the casts need the view to be a
 * UserEditResultView.
 */
package app.profile;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.MineUsers;

import io.reactivex.disposables.Disposable;

import app.base.LoadingView;

class UserEditObserver extends SimpleObserverSubscriber<MineUsers> {

    final UserEditPresenter presenter;

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException e) {
        presenter.runIfViewAttached(view -> ((LoadingView) view).hideLoadingDialog());
        presenter.runIfViewAttached(view -> showError(e, (UserEditResultView) view));
    }

    @Override
    public void onSubscribe(Disposable tag) {
        super.onSubscribe(tag);
        // Registered with the presenter's disposables, because submitUserEdit keeps no reference
        // to the subscription.
        presenter.disposables.add(tag);
        presenter.runIfViewAttached(view -> ((LoadingView) view).showLoadingDialog());
    }

    @Override
    public void onNext(MineUsers profileBean) {
        super.onNext(profileBean);
        presenter.runIfViewAttached(view -> ((UserEditResultView) view).onEditSucceeded());
    }

    UserEditObserver(UserEditPresenter presenter) {
        this.presenter = presenter;
    }

    private void showError(ApiException e, UserEditResultView view) {
        // Service errors show their own message; any other error shows the t1 string resource.
        view.showPromptMsg(e.isService() ? e.getMessage() : presenter.getStringRes(R.string.t1));
    }
}
