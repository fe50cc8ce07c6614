package app.toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers: copy, read and write whole files, sizes and existence. */
public final class FileUtils2 {

    /** Asked before an existing destination is replaced; a null callback replaces it. */
    public interface OverwriteCallback {
        boolean shouldOverwrite();
    }

    private FileUtils2() {
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isExist(File file) {
        return exists(file);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    /** The length of the file at path in bytes, 0 when it is missing. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static long getSize(String path) {
        return getFileSize(path);
    }

    /** Makes the parent folders and an empty file, when the file is not there yet. */
    public static boolean prepareFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies src to dest. An existing dest is kept (and true returned) when the callback says not
     * to overwrite it.
     */
    public static boolean copy(File src, File dest, OverwriteCallback callback) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        if (src.equals(dest)) {
            return true;
        }
        if (dest.exists()) {
            if (callback != null && !callback.shouldOverwrite()) {
                return true;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeStream(dest, in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File src, File dest, OverwriteCallback callback) {
        return copy(src, dest, callback);
    }

    /** Writes the whole stream into file (replacing it) and closes the stream. */
    public static boolean writeStream(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeString(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the folder and everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
