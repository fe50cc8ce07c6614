package util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * The local file path of a picked uri.
 */
public final class UriPathResolver {

    private UriPathResolver() {
    }

    /**
     * A file uri gives its path, a media uri the file the media store keeps for it. Otherwise the
     * content is copied into the cache and the copy's path is given.
     */
    public static String resolvePath(Activity activity, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Some providers have no DATA column; the copy below serves them.
        }
        return MediaStoreHelper.getFileFromUri(activity, uri).getPath();
    }
}
