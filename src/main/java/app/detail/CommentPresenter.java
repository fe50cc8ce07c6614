package app.detail;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.util2.CheckUtils;
import app.util2.StringUtils;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.ContDetailPage;
import cn.daltefen.shrd.bean.reprot.ReportObject;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

/**
 * Loads the detail of the content a web page shows (newsDetails), for its comment and favourite
 * bar, and reports it to the {@link ContDetailView}.
 */
public class CommentPresenter extends BasePresenter {

    /** Where the page was opened from (a report's referrer); kept with the page. */
    private final ReportObject reportObject;

    public CommentPresenter(ContDetailView view, ReportObject reportObject) {
        super(view);
        this.reportObject = reportObject;
    }

    /** Loads the content's detail; the forward type is the page's and doesn't change the request. */
    public void loadComments(String contId, String forwardType) {
        ServiceFactory.getInstance()
                .create(PaperService.class)
                .getContent(StringUtils.parseLongSafe(contId))
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<ContDetailPage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ContDetailPage page) {
                        super.onNext(page);
                        runIfViewAttached(view -> {
                            if (CheckUtils.isSuccessCode(page)) {
                                ((ContDetailView) view).showContDetail(page);
                            } else {
                                ((ContDetailView) view).showErrorInfo(page);
                            }
                        });
                    }

                    @Override
                    public void onException(ApiException exception) {
                        runIfViewAttached(view -> ((ContDetailView) view).showErrorInfo(null));
                    }
                });
    }

    /** Drops the requests under way. */
    public void clear() {
        disposables.clear();
    }
}
