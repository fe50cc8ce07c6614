package app.toast;

import android.util.Base64;

public final class ByteEncoder {

    private ByteEncoder() {
    }

    /** Base64 of bytes, on one line. */
    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
