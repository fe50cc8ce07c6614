package utils;

import java.io.File;

import cn.daltefen.shrd.App;

import user.session.UserSession;

/**
 * The app's cache as the "mine" page sees it: its size, clearing it, and the cache key of the
 * signed-in user's page data.
 */
public final class CachePolicy {

    private CachePolicy() {
    }

    public static String getCacheSize() {
        return CacheUtils.getCacheSize(App.appContext);
    }

    /**
     * Deletes everything in the internal and external cache folders; the folders stay.
     */
    public static void clearCache() {
        deleteContents(App.appContext.getCacheDir());
        deleteContents(App.appContext.getExternalCacheDir());
    }

    /**
     * One key per user, so one user's cached page never shows for another.
     */
    public static String getCacheKey() {
        return "key_mine_users_" + UserSession.getCurrentUserId();
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
