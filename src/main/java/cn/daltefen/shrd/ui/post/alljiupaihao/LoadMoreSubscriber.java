/*
 * Receives a page for the AllJiuph list outside a refresh and passes it to the attached fragment.
 * Each step runs through runIfViewAttached on its own, so a detached view skips that step.
 */
package cn.daltefen.shrd.ui.post.alljiupaihao;

import app.base.AttachedView;
import app.presenter.ListView;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.ChannelContList;

import io.reactivex.disposables.Disposable;

class LoadMoreSubscriber extends SimpleObserverSubscriber<ChannelContList> {

    final AllJiuphPresenter presenter;

    LoadMoreSubscriber(AllJiuphPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Added to the presenter's disposables so that the presenter can dispose of the request.
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(ChannelContList cont) {
        // The order is: the page is shown as a refresh result, the message is reset with "" so
        // that refresh and load-more are enabled, the page is dispatched as a non-refresh result,
        // and the next URL is stored.
        super.onNext(cont);
        presenter.runIfViewAttached(view -> showContent(cont, view));
        presenter.runIfViewAttached(view -> showEmptyMessage(view));
        presenter.runIfViewAttached(view -> appendList(cont, view));
        presenter.nextUrl = presenter.saveNextUrl(cont, false);
    }

    @Override
    public void onException(ApiException e) {
        // Errors that are not recoverable switch state. Recoverable codes instead dispatch a
        // non-refresh result with no data and pass the code to showMessage.
        String code = "" + e.getCode();
        // For example, code 10304 becomes "10304". If CheckUtils counts it as recoverable, a
        // non-refresh result with null data is dispatched, and showMessage then turns refresh and
        // load-more off.
        if (!presenter.isRecoverableError(code)) {
            presenter.runIfViewAttached(view -> showError(e, view));
        }
        if (presenter.isRecoverableError(code)) {
            presenter.runIfViewAttached(this::loadMore);
            presenter.runIfViewAttached(view -> showMessage(code, view));
        } else {
            presenter.runIfViewAttached(view -> showErrorState(e, view));
        }
    }

    private static void showContent(ChannelContList cont, AttachedView view) {
        ((AllJiuphFragment) view).showContent(cont);
    }

    private static void showEmptyMessage(AttachedView view) {
        ((AllJiuphFragment) view).showMessage("");
    }

    private static void showError(ApiException e, AttachedView view) {
        ((ListView) view).switchState(e.isService() ? 5 : 2, e);
    }

    private void loadMore(AttachedView view) {
        presenter.dispatchResult(false, null, (ListView) view);
    }

    private static void showMessage(String code, AttachedView view) {
        ((AllJiuphFragment) view).showMessage(code);
    }

    private static void showErrorState(ApiException e, AttachedView view) {
        ((ListView) view).switchState(e.isService() ? 5 : 2, e);
    }

    private void appendList(ChannelContList cont, AttachedView view) {
        presenter.dispatchResult(false, cont, (ListView) view);
    }
}
