package repository;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.net.ServiceFactory;
import app.rx.RxHelper;

import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.bean.OrderResult;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.Observable;

import orderstate.OrderStateListener;

import user.session.UserSession;

/**
 * Keeps the follow ("order") state of users and sends the follow and unfollow requests. A request
 * for a user toggles that user's state: a followed user is unfollowed, any other user is followed.
 * While a request runs the user counts as ordering (or cancel-ordering), and listeners hear of
 * every change.
 */
public abstract class BaseFeedRepository implements UserSession.StateListener {

    private final Map<String, Boolean> orderedStates = new HashMap<>();
    private final Set<String> ordering = new HashSet<>();
    private final Set<String> cancelOrdering = new HashSet<>();
    private final ArrayList<OrderStateListener> listeners = new ArrayList<>();

    /**
     * Sends the toggle request for userInfo. source is the content the request came from, kept
     * for the caller. With silent set, listeners are not told when the request starts. A user that
     * already has a request running gets an empty Observable.
     */
    public Observable fetchList(UserInfo userInfo, ListContObject source, boolean silent) {
        String userId = getUserId(userInfo);
        if (TextUtils.isEmpty(userId) || ordering.contains(userId) || cancelOrdering.contains(userId)) {
            return Observable.empty();
        }
        boolean cancel = isOrdered(userInfo);
        if (cancel) {
            cancelOrdering.add(userId);
        } else {
            ordering.add(userId);
        }
        if (!silent) {
            notifyChanged(userInfo);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cancel", cancel);
        params.put("followUserId", userId);
        Observable<OrderResult> request = ServiceFactory.getInstance().create(PaperService.class)
                .followUser(params)
                .compose(RxHelper.ioToMainTransformer());
        return request
                .doOnNext(result -> onResult(userId, cancel, result))
                .doFinally(() -> onFinished(userInfo, userId));
    }

    public boolean isOrdered(UserInfo userInfo) {
        Boolean ordered = orderedStates.get(getUserId(userInfo));
        return ordered != null && ordered;
    }

    public boolean isOrdering(UserInfo userInfo) {
        return ordering.contains(getUserId(userInfo));
    }

    public boolean isCancelOrdering(UserInfo userInfo) {
        return cancelOrdering.contains(getUserId(userInfo));
    }

    public void addOrderListener(OrderStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOrderListener(OrderStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Follow states belong to the signed-in user, so any login or logout drops them.
     */
    @Override
    public void userStateChange(boolean loggedIn) {
        orderedStates.clear();
        notifyChanged(null);
    }

    private void onResult(String userId, boolean cancel, OrderResult result) {
        if (result != null && TextUtils.equals("200", result.getCode())) {
            orderedStates.put(userId, !cancel);
        }
    }

    private void onFinished(UserInfo userInfo, String userId) {
        ordering.remove(userId);
        cancelOrdering.remove(userId);
        notifyChanged(userInfo);
    }

    private void notifyChanged(UserInfo userInfo) {
        // A copy, so a listener may remove itself while being told.
        for (OrderStateListener listener : new ArrayList<>(listeners)) {
            listener.onOrderStateChanged(userInfo);
        }
    }

    private static String getUserId(UserInfo userInfo) {
        return userInfo == null ? null : userInfo.getUserId();
    }
}
