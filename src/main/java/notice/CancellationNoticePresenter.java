/*
 * Drives the cancellation notice page through two PaperService requests made on the shared
 * ServiceFactory, each moved through RxHelper's io-to-main transformer. Each subscription is added
 * to the presenter's disposables as soon as it starts. Every view call is wrapped in
 * runIfViewAttached and casts the view to CancellationNoticeView. loadNotice reports through the
 * page's numbered states, while requestLogoff works through a loading dialog, showLogoffResult and
 * a prompt.
 */
package notice;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CancellationNotice;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

/**
 * Loads the cancellation notice into the page's state layout, and sends the logoff request behind
 * a loading dialog.
 */
public class CancellationNoticePresenter extends BasePresenter {

    public CancellationNoticePresenter(CancellationNoticeView view) {
        super(view);
    }

    /**
     * State 1 while loading, 4 once the notice is shown; a failure gives 5 for a service error and
     * 2 otherwise.
     */
    public void loadNotice() {
        ServiceFactory.getInstance().create(PaperService.class)
                .cancellationNoticeRequestUrl()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<CancellationNotice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Holds this request among the presenter's other subscriptions from the
                        // moment it is subscribed.
                        disposables.add(d);
                        // The loading state is set on subscription, before any response can
                        // arrive.
                        runIfViewAttached(view -> ((CancellationNoticeView) view).switchState(1));
                    }

                    @Override
                    public void onNext(CancellationNotice notice) {
                        super.onNext(notice);
                        // showNotice fills in the content before switching to state 4, so the page
                        // has its notice by the time it shows.
                        runIfViewAttached(view -> showNotice((CancellationNoticeView) view, notice));
                    }

                    @Override
                    public void onException(ApiException e) {
                        runIfViewAttached(view -> ((CancellationNoticeView) view).switchState(e.isService() ? 5 : 2, e));
                    }
                });
    }

    /**
     * The result, whatever its code, goes to showLogoffResult; a failed request shows its message.
     */
    public void requestLogoff() {
        ServiceFactory.getInstance().create(PaperService.class)
                .checkCancellation()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<BaseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                        // The dialog opens on subscription and stays open until onComplete or
                        // showError closes it.
                        runIfViewAttached(view -> ((CancellationNoticeView) view).showLoadingDialog());
                    }

                    @Override
                    public void onNext(BaseInfo baseInfo) {
                        super.onNext(baseInfo);
                        runIfViewAttached(view -> ((CancellationNoticeView) view).showLogoffResult(baseInfo));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The success path closes the dialog here, after showLogoffResult; for
                        // failures, showError closes it itself.
                        runIfViewAttached(view -> ((CancellationNoticeView) view).hideLoadingDialog());
                    }

                    @Override
                    public void onException(ApiException e) {
                        runIfViewAttached(view -> showError((CancellationNoticeView) view, e));
                    }
                });
    }

    /**
     * Static and given the view as an argument, so the lambdas pass in the attached view they
     * receive.
     */
    private static void showNotice(CancellationNoticeView view, CancellationNotice notice) {
        view.showNotice(notice);
        view.switchState(4);
    }

    private static void showError(CancellationNoticeView view, ApiException e) {
        // Closes the dialog that requestLogoff opened, then shows the exception's message as a
        // prompt.
        view.hideLoadingDialog();
        view.showPromptMsg(e.getMessage());
    }
}
