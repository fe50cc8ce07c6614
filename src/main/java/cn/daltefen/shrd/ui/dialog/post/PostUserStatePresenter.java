/*
 * Requests the current user's state for one post from PaperService.newDetailUserState, sending the
 * post id as "contId". The request runs under RxHelper's io-to-main transformer, and each result
 * is forwarded to the UserStateCallback view as the value of isData(). Each subscription is kept
 * in the presenter's disposables collection.
 */
package cn.daltefen.shrd.ui.dialog.post;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.NewDetailUserState;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PostUserStatePresenter extends BasePresenter {
    public PostUserStatePresenter(UserStateCallback callback) {
        super(callback);
    }

    public void requestUserState(String postId) {
        // A null or empty id sends no request, so the callback is never invoked for it.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>(4);
        params.put("contId", postId);
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).newDetailUserState(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<NewDetailUserState>() {
                    @Override
                    public void onNext(NewDetailUserState newDetailUserState) {
                        super.onNext(newDetailUserState);
                        // The result reaches the view through runIfViewAttached, with the target
                        // cast to UserStateCallback.
                        PostUserStatePresenter.this.runIfViewAttached(target -> notifyUserState(newDetailUserState, (UserStateCallback) target));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stores the subscription in the presenter's shared disposables alongside
                        // its other requests.
                        PostUserStatePresenter.this.disposables.add(d);
                    }

                    private static void notifyUserState(NewDetailUserState newDetailUserState, UserStateCallback target) {
                        target.onUserStateLoaded(newDetailUserState.isData());
                    }
                });
    }
}
