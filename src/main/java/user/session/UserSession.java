/*
 * Keeps the current user for the process as a singleton, read lazily from UserStore and written
 * back there on change. saveUser takes a user with an id and token and either refreshes the
 * current user, when the ids match, or replaces it and tells state listeners of a login; a refresh
 * tells info listeners instead, saying whether the token changed. logout removes cookies, clears
 * the field and the store, and tells state listeners of a logout. Listeners are held weakly, so
 * collected ones are skipped.
 */
package user.session;

import android.text.TextUtils;
import android.webkit.CookieManager;

import service.ServiceCleaner;
import app.analytics.AnalyticsHelper;
import app.log.AppLogger;
import cn.daltefen.shrd.bean.UserInfo;
import storage.UserStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class UserSession {
    private static final UserSession instance = new UserSession();
    /**
     * Weak references keep this singleton from holding listeners alive; entries whose referent is
     * gone are skipped when notifying but are not removed from the list.
     */
    private final ArrayList<WeakReference<StateListener>> stateListeners = new ArrayList<>();
    private final ArrayList<WeakReference<UserInfoListener>> userInfoListeners = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * Stays true once the store has been read, even after clearUser, so after logout the session
     * reports logged out until a new user is saved.
     */
    private boolean userLoaded;

    public interface StateListener {
        void userStateChange(boolean loggedIn);
    }

    public interface UserInfoListener {
        void onUserInfoChanged(boolean tokenChanged);
    }

    private UserSession() {
    }

    private void addInfoListener(UserInfoListener userInfoListener) {
        this.userInfoListeners.add(new WeakReference<>(userInfoListener));
    }

    private void addStateListener(StateListener stateListener) {
        this.stateListeners.add(new WeakReference<>(stateListener));
    }

    private void clearUser() {
        this.userInfo = null;
        UserStore.clearUserInfo();
        Iterator<WeakReference<StateListener>> it = this.stateListeners.iterator();
        while (it.hasNext()) {
            StateListener stateListener = it.next().get();
            if (stateListener != null) {
                stateListener.userStateChange(false);
            }
        }
    }

    public static UserSession getInstance() {
        return instance;
    }

    // The stored user is read only once
    private UserInfo loadUserInfo() {
        // First call: the field is null, the store is read and the flag set; if the store had no
        // user, later calls return null without reading again.
        if (this.userInfo == null && !this.userLoaded) {
            this.userInfo = UserStore.getUserInfo();
            this.userLoaded = true;
        }
        return this.userInfo;
    }

    private void refreshUser(UserInfo userInfo) {
        // The incoming user's threePartyLogin is copied from the current one before the equality
        // check, so a difference in that flag alone is not treated as a change.
        if (isLoggedIn() && TextUtils.equals(this.userInfo.getUserId(), userInfo.getUserId())) {
            userInfo.setThreePartyLogin(this.userInfo.getThreePartyLogin());
            if (userInfo.equals(this.userInfo)) {
                return;
            }
            String token = this.userInfo.getToken();
            String token2 = userInfo.getToken();
            this.userInfo = userInfo;
            UserStore.setUserInfo(userInfo);
            Iterator<WeakReference<UserInfoListener>> it = this.userInfoListeners.iterator();
            while (it.hasNext()) {
                UserInfoListener userInfoListener = it.next().get();
                if (userInfoListener != null) {
                    // Each listener gets true only when the token strings differ, e.g. old "a" and
                    // new "b"; two null tokens count as equal.
                    userInfoListener.onUserInfoChanged(!TextUtils.equals(token, token2));
                }
            }
            return;
        }
        // A different user id while logged in only logs both users; the current user and store are
        // left as they were.
        if (!isLoggedIn()) {
            AppLogger.error("Not Login");
            return;
        }
        AppLogger.error("Old UserInfo --- " + this.userInfo);
        AppLogger.error("New UserInfo --- " + userInfo);
    }

    private void removeStateListener(StateListener stateListener) {
        Iterator<WeakReference<StateListener>> it = this.stateListeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Matches by identity and removes only the first matching entry.
            if (stateListener == it.next().get()) {
                it.remove();
                break;
            }
        }
    }

    public static void updateUserInfo(UserInfo userInfo) {
        // Only refreshes a logged-in user with the same id; it never logs a user in.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getToken())) {
            getInstance().refreshUser(userInfo);
        } else {
            AppLogger.error("New UserInfo --- " + userInfo);
        }
    }

    private void updateUser(UserInfo userInfo) {
        // isLoggedIn loads from the store first, so isSameUser compares against the stored user.
        if (isLoggedIn() && isSameUser(userInfo)) {
            refreshUser(userInfo);
            return;
        }
        // No current user or a different id: the field and store are replaced, state listeners are
        // told of a login, then ServiceCleaner.onUserLogin runs.
        this.userInfo = userInfo;
        UserStore.setUserInfo(userInfo);
        Iterator<WeakReference<StateListener>> it = this.stateListeners.iterator();
        while (it.hasNext()) {
            StateListener stateListener = it.next().get();
            if (stateListener != null) {
                stateListener.userStateChange(true);
            }
        }
        ServiceCleaner.onUserLogin();
    }

    public static void unregisterStateListener(StateListener stateListener) {
        getInstance().removeStateListener(stateListener);
    }

    public static long getUserIdLong() {
        // Returns 0 when logged out, because the id is then "" and parsing throws, or when the id
        // is not a decimal long, e.g. "u12".
        long userId = 0;
        try {
            userId = Long.parseLong(getInstance().getUserId2());
            return userId;
        } catch (Exception e) {
            e.printStackTrace();
            return userId;
        }
    }

    public static void logout() {
        AnalyticsHelper.onProfileSignOff();
        // removeAllCookie clears every WebView cookie, not only this user's.
        CookieManager.getInstance().removeAllCookie();
        getInstance().clearUser();
    }

    public static void saveUser(UserInfo userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getToken())) {
            AnalyticsHelper.onProfileSignIn(userInfo.getUserId());
            getInstance().updateUser(userInfo);
        } else {
            AppLogger.error("New UserInfo --- " + userInfo);
        }
    }

    private String getUserId2() {
        // Logged out gives "", which isCurrentUser and getUserIdLong rely on.
        return isLoggedIn() ? loadUserInfo().getUserId() : "";
    }

    private boolean isCurrentUser(String userId) {
        return isLoggedIn() && TextUtils.equals(getUserId2(), userId);
    }

    /**
     * Reads the field directly without loading from the store, and userInfo must not be null.
     */
    public boolean isSameUser(UserInfo userInfo) {
        UserInfo userInfo2 = this.userInfo;
        return userInfo2 != null && TextUtils.equals(userInfo2.getUserId(), userInfo.getUserId());
    }

    private boolean isLoggedIn() {
        return loadUserInfo() != null;
    }

    public static void registerStateListener(StateListener stateListener) {
        getInstance().addStateListener(stateListener);
    }

    public static void registerInfoListener(UserInfoListener userInfoListener) {
        getInstance().addInfoListener(userInfoListener);
    }

    public static String getCurrentUserId() {
        return getInstance().getUserId2();
    }

    public static UserInfo getCurrentUser() {
        return getInstance().loadUserInfo();
    }

    public static boolean isUserLoggedIn() {
        return getInstance().isLoggedIn();
    }

    public static boolean isCurrentUserId(String userId) {
        return getInstance().isCurrentUser(userId);
    }
}
