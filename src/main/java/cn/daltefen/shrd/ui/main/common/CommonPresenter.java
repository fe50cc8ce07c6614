/*
 * Builds request parameter maps for content actions, keyed by contId or commentId. Favorite add
 * and cancel differ only in the cancel flag and share sendFavorite. That method collects its
 * subscriptions in one CompositeDisposable, which dispose() clears when the owner is done.
 */
package cn.daltefen.shrd.ui.main.common;

import android.content.Context;

import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.rx.task.ConsumerTask;

import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.network.PaperService;

import event.DeleteCommentEvent;
import event.FavoriteRequest;
import event.PostCommentEvent;
import event.PraiseContentEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import polling.PollingState;

public class CommonPresenter {

    private final HashMap cancelledMap = new HashMap<>();
    /**
     * Holds every favorite request subscription so dispose() can stop any that are still in
     * flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CommonPresenter(Context context) {
    }

    public void praiseContent(PraiseContentEvent praise) {
        HashMap params = new HashMap<>(2);
        params.put("cancel", false);
        params.put("contId", praise.contId);
    }

    public void cancelPraise(PraiseContentEvent cancelPraise) {
        HashMap params = new HashMap<>(2);
        params.put("cancel", true);
        params.put("contId", cancelPraise.contId);
    }

    public void sendQuoteComment(PostCommentEvent postComment) {
        // A content id that PollingState reports as polling is skipped before any parameters are
        // built.
        boolean inPolling = PollingState.isPolling(postComment.contId);
        if (inPolling) {
            return;
        }
        HashMap params = new HashMap<>(2);
        params.put("contId", postComment.contId);
        params.put("contName", postComment.contName);
        params.put("content", postComment.content);
        params.put("quoteId", postComment.getQuoteId());
    }

    public void requestDeleteComment(DeleteCommentEvent delComment) {
        HashMap params = new HashMap<>(1);
        params.put("commentId", delComment.commentId);
    }

    public void addFavorite(FavoriteRequest favorite) {
        HashMap params = new HashMap<>(2);
        params.put("cancel", false);
        params.put("contId", favorite.contId);
        sendFavorite(params, favorite);
    }

    public void cancelFavorite(FavoriteRequest favorite) {
        HashMap params = new HashMap<>(2);
        params.put("cancel", true);
        params.put("contId", favorite.contId);
        sendFavorite(params, favorite);
    }

    /** Adding and cancelling both go through favorite/addFavorite; the answer goes to the request's consumer. */
    private void sendFavorite(HashMap params, FavoriteRequest favorite) {
        // The addFavorite observable is composed with RxHelper.ioToMainTransformer before the
        // subscriber below is attached.
        ServiceFactory.getInstance()
                .create(PaperService.class)
                .addFavorite(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<BaseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable as soon as it arrives lets dispose() stop the
                        // request before a response comes back.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseInfo info) {
                        super.onNext(info);
                        // super.onNext runs first; an exception thrown by the request's consumer
                        // goes to onError instead of escaping the stream.
                        try {
                            favorite.consumer.accept(info);
                        } catch (Exception e) {
                            onError(e);
                        }
                    }
                });
    }

    public void onCommentList(ConsumerTask result) {
    }

    public void dispose() {
        // clear() disposes every tracked subscription and leaves the container usable, so
        // favorites can still be sent afterwards.
        this.disposables.clear();
    }
}
