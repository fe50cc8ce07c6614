package e7;

import android.net.Uri;
import android.text.TextUtils;

import app.util2.CheckUtils;

/**
 * Tells the app's own links apart in what the scanner reads.
 */
public abstract class ScanSchemaUtils {

    /**
     * True for a link in the app's own scheme (the one LinkTransferActivity opens); any other
     * text, a web address included, goes to the server as a scan result.
     */
    public static boolean isMyScanSchema(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            return false;
        }
        return CheckUtils.isShrdSource(Uri.parse(scanResult).getScheme());
    }
}
