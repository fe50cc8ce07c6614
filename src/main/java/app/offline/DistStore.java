/*
 * Singleton that reports whether a "dist" folder with at least one entry exists under the HTML
 * cache directory. The check runs once, when the instance is first created.
 */
package app.offline;

import app.rx.CacheDirs;

import storage.AppPrefs;

import java.io.File;

public class DistStore {
    private static volatile DistStore inst;
    private boolean _available;

    public static DistStore getInstance() {
        if (inst == null) {
            synchronized (DistStore.class) {
                if (inst == null) {
                    inst = new DistStore();
                }
            }
        }
        return inst;
    }

    private DistStore() {
        // The flag stays false when the folder is absent, when list returns null because it is not
        // a readable directory, or when it is empty; isAvailable reports the value set here.
        File f = new File(getDistDir(), "dist");
        if (f.exists()) {
            String[] children = f.list();
            if (children != null && children.length > 0)
                _available = true;
        }
    }

    public void refresh() {
        AppPrefs.getWelcomeInfo();
    }

    public File getDistDir() {
        return CacheDirs.getHtmlDir();
    }

    public boolean isAvailable() {
        return _available;
    }
}
