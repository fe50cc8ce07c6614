package about;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.PaperAbout;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

/**
 * Loads the about info (aboutRequest) and hands it to the view while the view is attached.
 */
public class AboutPresenter extends BasePresenter {

    public AboutPresenter(AboutView view) {
        super(view);
    }

    public void loadAbout() {
        ServiceFactory.getInstance().create(PaperService.class)
                .aboutRequest()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<PaperAbout>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(PaperAbout about) {
                        super.onNext(about);
                        runIfViewAttached(view -> ((AboutView) view).showAbout(about));
                    }
                });
    }

    /**
     * Stops the pending request and any scheduled task; called when the view is destroyed.
     */
    public void detach() {
        cancelAll();
    }
}
