/*
 * Hands a new media file to the system scanner, by file path or by content URI; a null path or URI
 * does nothing.
 */
package app.rx;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/** Tells the system media store about a new picture or video, so galleries show it. */
public abstract class MediaScanner {

    public static void scanFilePath(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }

    public static void scanFile(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            scanFilePath(context, uri.getPath());
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }
}
