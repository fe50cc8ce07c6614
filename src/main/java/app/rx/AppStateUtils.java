package app.rx;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache folders (internal and external cache): their size, shown on the mine page, and
 * clearing them.
 */
public abstract class AppStateUtils {

    /** Makes sure the cache folders exist. */
    public static void init(Context context) {
        context.getCacheDir().mkdirs();
    }

    /** The size of the cache folders, formatted for display (for example "1.2 MB"). */
    public static String readCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatShortFileSize(context, size);
    }

    public static String formatCacheSize(Context context) {
        return readCacheSize(context);
    }

    /** Empties the cache folders. */
    public static void reset(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}
