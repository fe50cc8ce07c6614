package app.toast;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files kept in one folder under the MD5 of their key (plus an optional extension), made by
 * {@link Factory#create(File, long, int)}. When a put passes the size or count limit, the
 * least recently written files are removed.
 */
public class DiskCache {

    public static final class Factory {
        private Factory() {
        }

        public static DiskCache create(File dir, long maxSize, int maxCount) {
            return new DiskCache(dir, maxSize, maxCount);
        }
    }

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DiskCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /** The file for key; it may not exist. */
    public File get(String key) {
        return getFile(key, "");
    }

    /** The file for key with the extension; it may not exist. */
    public File getFile(String key, String extension) {
        return new File(dir, Md5Utils.encryptMd5ToString(String.valueOf(key).getBytes()) + (extension == null ? "" : extension));
    }

    /** Copies file into the cache under key. */
    public boolean put(String key, File file) {
        return put(key, "", file);
    }

    public boolean put(String key, String extension, File file) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        boolean ok = FileUtils2.copy(file, getFile(key, extension), null);
        trim();
        return ok;
    }

    public boolean store(String key, String extension, File file) {
        return put(key, extension, file);
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        for (File f : files) {
            if (size <= maxSize && count <= maxCount) {
                break;
            }
            size -= f.length();
            count--;
            f.delete();
        }
    }

    public boolean save(String key, String extension, File file) {
        return put(key, extension, file);
    }

    /** The cached file for key with the extension, or null when there is none. */
    public File find(String key, String extension) {
        File file = getFile(key, extension);
        return file.exists() ? file : null;
    }
}
