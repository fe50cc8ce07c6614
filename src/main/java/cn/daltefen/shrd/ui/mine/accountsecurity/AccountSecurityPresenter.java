/*
 * Runs the account security screen's requests through PaperService: loading the user list, logging
 * out, updating user info and binding an account. Each request is moved to an io thread and
 * delivered on the main thread. Every subscription is added to disposables. The view is called
 * only through runIfViewAttached, so nothing reaches a detached view. The update and bind requests
 * show a loading dialog on subscribe and hide it on either completion or error, because a stream
 * ends in only one of those.
 */
package cn.daltefen.shrd.ui.mine.accountsecurity;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.MineUsers;
import cn.daltefen.shrd.network.PaperService;

import app.base.BasePresenter;
import app.base.LoadingView;

import app.net.ServiceFactory;

import app.rx.CacheDirs;
import app.rx.RxHelper;

import user.UserPresenter;
import user.UserView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityPresenter extends BasePresenter implements UserPresenter {
    /**
     * The user-list load currently running, kept so that a new load can cancel it first.
     */
    private Disposable loadingSubscription;
    /**
     * Request parameters for the user-list load; this class never adds entries, so the load sends
     * whatever has been put in the map.
     */
    protected Map params = new HashMap<>();

    AccountSecurityPresenter(UserView view) {
        super(view);
    }

    private void loadUsers() {
        Disposable disposable = loadingSubscription;
        // Disposing the earlier load means at most one user-list request delivers results at a
        // time.
        if (disposable != null) disposable.dispose();
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).getMineUsers(params)
                .compose(RxHelper.cacheTransformer(CacheDirs.getUserInfoFile(), true))
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<MineUsers>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                        // Stored in both places: disposables ends it with the presenter, and this
                        // field lets the next loadUsers cancel it.
                        loadingSubscription = disposable;
                    }

                    @Override
                    public void onNext(MineUsers result) {
                        super.onNext(result);
                        runIfViewAttached(v -> ((UserView) v).showMineUsers(result));
                    }
                });
    }

    @Override
    public void logoutRequest(Map param) {
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).logoutRequest(param)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new LogoutSubscriber(this));
    }

    @Override
    public void updateUserInfo(Map params, String nodeName, String userIntro) {
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).accreditBindRequest(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<MineUsers>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                        runIfViewAttached(v -> ((LoadingView) v).showLoadingDialog());
                    }

                    @Override
                    public void onNext(MineUsers result) {
                        super.onNext(result);
                        // Success reports the follow state as true for nodeName.
                        runIfViewAttached(v -> ((UserView) v).showFollowState(true, nodeName));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        runIfViewAttached(v -> ((LoadingView) v).hideLoadingDialog());
                    }

                    @Override
                    public void onException(ApiException exception) {
                        runIfViewAttached(v -> ((LoadingView) v).hideLoadingDialog());
                        // On failure the view gets the original params and an empty MineUsers in
                        // place of server data.
                        runIfViewAttached(v -> ((UserView) v).showUserInfo(params, nodeName, new MineUsers()));
                    }
                });
    }

    @Override
    public void bindAccount(Map params, String userName) {
        ((PaperService) ServiceFactory.getInstance().create(PaperService.class)).accreditBindRequest(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SimpleObserverSubscriber<MineUsers>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                        runIfViewAttached(v -> ((LoadingView) v).showLoadingDialog());
                    }

                    @Override
                    public void onNext(MineUsers result) {
                        super.onNext(result);
                        // Success reports the follow state as false for userName.
                        runIfViewAttached(v -> ((UserView) v).showFollowState(false, userName));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        runIfViewAttached(v -> ((LoadingView) v).hideLoadingDialog());
                    }

                    @Override
                    public void onException(ApiException exception) {
                        runIfViewAttached(v -> ((LoadingView) v).hideLoadingDialog());
                        runIfViewAttached(view -> ((UserView) view).showPromptMsg(exception.getMessage()));
                        // After the error message, the like state is set to true for userName.
                        runIfViewAttached(v -> ((UserView) v).showLikeState(true, userName));
                    }
                });
    }

    @Override
    public void release() {
        // Calling release starts a new user-list load, which first cancels any load still running.
        loadUsers();
    }
}
