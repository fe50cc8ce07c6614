package g7;

import app.rx.AppStateUtils;
import app.rx.CacheDirs;

import cn.daltefen.shrd.App;

import user.session.UserSession;

/**
 * What the mine page caches and clears: the key its user answer is cached under, and the app's
 * cache folders.
 */
public abstract class CachePolicy {

    /**
     * One key per signed-in user, so a cached answer never shows another user's data.
     */
    public static String getCacheKey() {
        return "key_mine_users_" + UserSession.getCurrentUserId();
    }

    /**
     * Empties the cache folders. Runs on the caller's thread; the mine page calls it off the main
     * thread.
     */
    public static void clearCache() {
        AppStateUtils.reset(App.appContext);
    }

    /** The size of the cache folders, formatted for display. */
    public static String getCacheSize() {
        return CacheDirs.getCacheSize();
    }
}
