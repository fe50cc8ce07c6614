/*
 * Loads one user's personal-home content for a single tab, taking the user id from UserInfo and
 * the tab type from the node. loadData requests the first page, switches delivery to the main
 * thread through the RxHelper transformer, records the next-page link via saveNextUrl, then shows
 * the result in the view if one is attached. requestFirstPage and requestNextPage return the same
 * kind of request as observables for the superclass's paging to subscribe to. Each subscription
 * made in loadData is added to the inherited disposables so it can be disposed together with the
 * presenter.
 */
package app.personal;

import androidx.annotation.NonNull;

import app.net.ServiceFactory;
import app.presenter.channel.ChannelPresenter;
import app.rx.RxHelper;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PersonalHomeContentPresenter extends ChannelPresenter implements ContentPresenter {
   private final String userId;

   private final String tabType;

   public PersonalHomeContentPresenter(@NonNull ContentView contentView, @NonNull UserInfo userInfo, @NonNull NodeObject node) {
      super(contentView, node, false);
      this.userId = userInfo.getUserId();
      // The tab type is read once here; later changes to the node do not affect requests.
      this.tabType = node.tabType;
   }

   @Override
   public void loadData() {
        ServiceFactory.getInstance()
                .create(PaperService.class)
                .getPersonalHomeUserContent(this.userId, this.tabType)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<ChannelContList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracking the subscription lets the presenter cancel an in-flight request
                        // instead of delivering into a dead view.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ChannelContList value) {
                        super.onNext(value);
                        // Stores the continuation link before updating the view, so a next-page
                        // request triggered by the refresh already sees it.
                        PersonalHomeContentPresenter.this.nextUrl = PersonalHomeContentPresenter.this.saveNextUrl(value, false);
                        // Skips the UI update when no view is attached, as when the response
                        // arrives after the screen has gone.
                        runIfViewAttached(view -> {
                            view.showRefreshResult(value);
                            view.switchState(4);
                        });
                    }

                    @Override
                    public void onException(@NonNull ApiException throwable) {
                        // Service-side failures get state 5 and every other failure state 2; the
                        // exception is passed along for the view to present.
                        runIfViewAttached(view -> view.switchState(throwable.isService() ? 5 : 2, throwable));
                    }
                });
  }

   @Override
   protected Observable<ChannelContList> requestNextPage(String next) {
        // Fetches from the opaque next link only; user id and tab are not re-sent.
        return ServiceFactory.getInstance()
                .create(PaperService.class)
                .getPersonalHomeUserContentNext(next)
                .compose(RxHelper.ioToMainTransformer());
   }

   @Override
   protected Observable<ChannelContList> requestFirstPage() {
        // Same request as loadData, returned unsubscribed so the caller controls subscription and
        // result handling.
        return ServiceFactory.getInstance()
                .create(PaperService.class)
                .getPersonalHomeUserContent(this.userId, this.tabType)
                .compose(RxHelper.ioToMainTransformer());
   }
}
