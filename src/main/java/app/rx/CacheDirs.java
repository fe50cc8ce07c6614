/*
 * Registry of app storage locations: subdirectories under a cache root or a files root, DiskCache
 * instances over some of them, and JSON files read and written with Gson. The static initializer
 * picks both roots once at class load and prefers the external app directories when storage is
 * mounted and they exist. Every directory getter goes through fetchDir, which builds the File on
 * first use and stores it through a setter lambda. Cache getters create their DiskCache on the
 * first call, under the class lock.
 */
package app.rx;

import android.os.Environment;

import app.toast.DiskCache;
import app.toast.FileUtils2;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.bean.parse.CacheInfo;

import com.google.gson.Gson;

import user.session.UserSession;

import java.io.File;

public abstract class CacheDirs {

    /**
     * Memoized subdirectories, filled in by fetchDir on first request and null until then.
     */
    private static File adDir;
    private static File jsonDir;
    private static File privacyDir;
    private static File shareDir;
    private static File sortDir;
    private static File tempDir;
    private static File htmlDebugDir;
    private static File htmlDir;

    /**
     * Volatile so the double-checked null test reads a fully published instance from another
     * thread.
     */
    private static volatile DiskCache adCacheInstance;
    private static volatile DiskCache privacyCache;
    private static volatile DiskCache shareCache;
    private static volatile DiskCache tempCache;

    /**
     * cacheRoot holds the ad, json, share and temp folders; filesRoot holds the privacy, sort,
     * html and html_debug folders.
     */
    private static File cacheRoot;
    private static File filesRoot;

    public static File getAdDir() {
        return fetchDir(adDir, cacheRoot, "ad", dir -> adDir = dir);
    }

    public static synchronized DiskCache getAdCache() {
        if (adCacheInstance == null) {
            synchronized (CacheDirs.class) {
                if (adCacheInstance == null) {
                    adCacheInstance = DiskCache.Factory.create(
                            getAdDir(), 1024 * 1024 * 20, Integer.MAX_VALUE);
                }
            }
        }
        return adCacheInstance;
    }

    public static File getJsonDir() {
        return fetchDir(jsonDir, cacheRoot, "json", dir -> jsonDir = dir);
    }

    public static synchronized DiskCache getPrivacyCache() {
        if (privacyCache == null) {
            synchronized (CacheDirs.class) {
                if (privacyCache == null) {
                    // Unlike the other caches, this one lives under filesRoot and passes 1 rather
                    // than Integer.MAX_VALUE as the last argument.
                    privacyCache = DiskCache.Factory.create(
                            getPrivacyDir(), 1024 * 1024 * 100, 1);
                }
            }
        }
        return privacyCache;
    }

    public static File getPrivacyDir() {
        return fetchDir(privacyDir, filesRoot, "privacy", dir -> privacyDir = dir);
    }

    public static File getShareDir() {
        return fetchDir(shareDir, cacheRoot, "share", dir -> shareDir = dir);
    }

    public static DiskCache getShareCache() {
        if (shareCache == null) {
            synchronized (CacheDirs.class) {
                if (shareCache == null) {
                    shareCache = DiskCache.Factory.create(
                            getShareDir(), 1024 * 1024 * 30, Integer.MAX_VALUE);
                }
            }
        }
        return shareCache;
    }

    public static File getSortDir() {
        return fetchDir(sortDir, filesRoot, "sort", dir -> sortDir = dir);
    }

    public static File getTempDir() {
        return fetchDir(tempDir, cacheRoot, "temp", dir -> tempDir = dir);
    }

    public static DiskCache getTempCache() {
        if (tempCache == null) {
            synchronized (CacheDirs.class) {
                if (tempCache == null) {
                    tempCache = DiskCache.Factory.create(
                            getTempDir(), 1024 * 1024 * 100, Integer.MAX_VALUE);
                }
            }
        }
        return tempCache;
    }

    public static File getHtmlDebugDir() {
        return fetchDir(htmlDebugDir, filesRoot, "html_debug", dir -> htmlDebugDir = dir);
    }

    public static File getHtmlDir() {
        return fetchDir(htmlDir, filesRoot, "html", dir -> htmlDir = dir);
    }

    /**
     * Both delegate to AppStateUtils with the application context.
     */
    public static void initSdkCache() {
        AppStateUtils.init(App.appContext);
    }

    public static String getCacheSize() {
        return AppStateUtils.readCacheSize(App.appContext);
    }

    public static File getLoadingFile() {
        return new File(getJsonDir(), "key_loading");
    }

    public static File getUserInfoFile() {
        // The name ends with the current user id, so each account gets its own file, e.g. user 42
        // maps to key_user_info_42.
        return new File(getJsonDir(), "key_user_info_" + UserSession.getCurrentUserId());
    }

    public static File getSectionNodesFile() {
        return new File(getSortDir(), "key_section_nodes");
    }

    public static CacheInfo readSectionNodes() {
        return (CacheInfo) readJson(getSectionNodesFile(), CacheInfo.class);
    }

    public static File getSectionNodesMoreFile() {
        return new File(getSortDir(), "key_section_nodes_more");
    }

    public static CacheInfo readSectionNodesMore() {
        return (CacheInfo) readJson(getSectionNodesMoreFile(), CacheInfo.class);
    }

    /**
     * Reads the whole file as a string and parses it into the given class; callers cast the
     * result.
     */
    public static Object readJson(File file, Class type) {
        return new Gson().fromJson(FileUtils2.readString(file), type);
    }

    public static void writeJson(File file, Object obj) {
        // Serializes by the object's runtime class, so subclass fields are written too; a null obj
        // throws at getClass.
        FileUtils2.writeString(file, new Gson().toJson(obj, obj.getClass()));
    }

    private interface DirSetter {
        void set(File dir);
    }

    /**
     * cached is a copy of the field value, so the setter lambda is what writes a newly built File
     * back to the static field. The exists check runs on every call, so a folder removed at
     * runtime is created again.
     */
    private static File fetchDir(File cached, File parent, String name, DirSetter setter) {
        if (cached == null) {
            cached = new File(parent, name);
            setter.set(cached);
        }
        if (!cached.exists()) {
            cached.mkdirs();
        }
        return cached;
    }

    static {
        cacheRoot = App.appContext.getCacheDir();
        filesRoot = App.appContext.getFilesDir();
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Each external root replaces its
        // internal default only if it is non-null and exists.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File extCache = App.appContext.getExternalCacheDir();
            if (extCache != null && extCache.exists()) {
                cacheRoot = extCache;
            }
            File extFiles = App.appContext.getExternalFilesDir(null);
            if (extFiles != null && extFiles.exists()) {
                filesRoot = extFiles;
            }
        }
    }
}
