/*
 * Receives the outcome of one reason submission for ReasonPresenterImpl. It registers its
 * subscription in the presenter's disposables and tells an attached ReasonView when the submission
 * succeeds. On failure it shows either the server's message or a fixed fallback string.
 */
package report;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.disposables.Disposable;

class ReasonSubscriber extends SimpleObserverSubscriber<BaseInfo> {
    final ReasonPresenterImpl presenter;

    ReasonSubscriber(ReasonPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        presenter.disposables.add(disposable);
    }

    @Override
    public void onNext(BaseInfo baseInfo) {
        super.onNext(baseInfo);
        presenter.runIfViewAttached(view -> ((ReasonView) view).onReasonCommitted());
    }

    private void showErrorPrompt(ApiException apiException, ReasonView view) {
        // Service-side errors carry a message that is shown as is; any other failure shows the
        // generic string resource instead.
        view.showPromptMsg(apiException.isService() ? apiException.getMessage() : presenter.getStringRes(R.string.t1));
    }

    @Override
    public void onException(ApiException apiException) {
        presenter.runIfViewAttached(view -> showErrorPrompt(apiException, (ReasonView) view));
    }
}
