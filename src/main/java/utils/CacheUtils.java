package utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size of the app's caches (internal and external cache folders), formatted for display.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes under one kilobyte (0B when empty), else KB, MB or GB with two decimals.
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes <= 0 ? "0B" : bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.2fMB", mb);
        }
        return String.format(Locale.ROOT, "%.2fGB", mb / 1024.0);
    }
}
