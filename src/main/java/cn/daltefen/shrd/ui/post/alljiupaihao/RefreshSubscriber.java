/*
 * Receives the result of a refresh of the AllJiuph list and renders it in the attached fragment,
 * or reports the failure. Each view step runs through runIfViewAttached, so a detached view skips
 * it.
 */
package cn.daltefen.shrd.ui.post.alljiupaihao;

import app.base.AttachedView;
import app.presenter.ListView;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.ChannelContList;

import io.reactivex.disposables.Disposable;

class RefreshSubscriber extends SimpleObserverSubscriber<ChannelContList> {

    final AllJiuphPresenter presenter;

    RefreshSubscriber(AllJiuphPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Added to the presenter's disposables so that the request can be disposed of with the
        // presenter.
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(ChannelContList cont) {
        super.onNext(cont);
        // The return value is not stored here, whereas LoadMoreSubscriber assigns it to
        // presenter.nextUrl.
        presenter.saveNextUrl(cont, false);
        presenter.runIfViewAttached(view -> renderList(cont, view));
    }

    @Override
    public void onException(ApiException e) {
        // Errors that are not recoverable switch state: 5 for service errors, otherwise 2.
        // Recoverable codes instead dispatch an empty refresh and pass the code to showMessage.
        String code = "" + e.getCode();
        if (!presenter.isRecoverableError(code)) {
            presenter.runIfViewAttached(view -> showError(e, view));
        }
        // For example, a code that CheckUtils reports as type six dispatches a null refresh result
        // and then calls showMessage with that code. Because the code is not "10304", this turns
        // refresh and load-more on.
        if (presenter.isRecoverableError(code)) {
            presenter.runIfViewAttached(this::refreshList);
            presenter.runIfViewAttached(view -> showMessage(code, view));
        } else {
            presenter.runIfViewAttached(view -> showErrorState(e, view));
        }
    }

    /**
     * Passes the data through showRefreshResult first, then switches the view to state 4.
     */
    private static void renderList(ChannelContList cont, AttachedView view) {
        ((ListView) view).showRefreshResult(cont);
        ((ListView) view).switchState(4);
    }

    private static void showError(ApiException e, AttachedView view) {
        ((ListView) view).switchState(e.isService() ? 5 : 2, e);
    }

    private void refreshList(AttachedView view) {
        presenter.dispatchResult(true, null, (ListView) view);
    }

    private static void showMessage(String code, AttachedView view) {
        ((AllJiuphFragment) view).showMessage(code);
    }

    private static void showErrorState(ApiException e, AttachedView view) {
        ((ListView) view).switchState(e.isService() ? 5 : 2, e);
    }
}
