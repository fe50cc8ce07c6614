/*
 * Relays the outcome of a nickname request to the view, and each step runs through
 * runIfViewAttached so nothing reaches a detached view. Subscribing registers the disposable with
 * the presenter and shows a loading dialog. The returned user info goes to onUserInfoUpdated, and
 * either completion or an error hides the dialog again.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNickName;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.MineUsers;

import io.reactivex.disposables.Disposable;

import nickname.SetNickNameView;

class SetNickNameSubscriber extends SimpleObserverSubscriber<MineUsers> {
    final SetNickNamePresenter presenter;

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.runIfViewAttached(v -> ((SetNickNameView) v).hideLoadingDialog());
    }

    @Override
    public void onException(ApiException e) {
        presenter.runIfViewAttached(v -> showErrorMessage(e, (SetNickNameView) v));
        presenter.runIfViewAttached(v -> ((SetNickNameView) v).hideLoadingDialog());
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Registering the disposable lets the presenter cancel this request along with its others,
        // as the fragment does in onDestroyView.
        presenter.disposables.add(d);
        presenter.runIfViewAttached(v -> ((SetNickNameView) v).showLoadingDialog());
    }

    @Override
    public void onNext(final MineUsers userInfoBean) {
        super.onNext(userInfoBean);
        presenter.runIfViewAttached(v -> showUserInfo(userInfoBean, (SetNickNameView) v));
    }

    SetNickNameSubscriber(SetNickNamePresenter presenter) {
        this.presenter = presenter;
    }

    private void showErrorMessage(ApiException e, SetNickNameView view) {
        // Service errors show the server's own message; any other failure shows the fixed string
        // resource R.string.t1.
        view.showPromptMsg(e.isService() ? e.getMessage() : presenter.getStringRes(R.string.t1));
    }

    private static void showUserInfo(MineUsers userInfoBean, SetNickNameView view) {
        view.onUserInfoUpdated(userInfoBean);
    }
}
