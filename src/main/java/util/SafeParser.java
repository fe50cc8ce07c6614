/*
 * Converts strings to numbers, returning zero instead of throwing on unparsable text.
 */
package util;

import android.text.TextUtils;

public abstract class SafeParser {

    /**
     * Only the exact string "0" becomes empty; "00" and null come back unchanged.
     */
    public static String zeroToEmpty(String str) {
        return TextUtils.equals(str, "0") ? "" : str;
    }

    public static float toFloat(String str) {
        float f = 0.0f;
        try {
            // Only NumberFormatException is caught, and Float.parseFloat throws
            // NullPointerException for null, so a null input propagates.
            f = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }

    public static int toInt(String str) {
        int i = 0;
        try {
            // Out-of-range text such as "2147483648", spaces and null all yield 0.
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    public static long toLong(String str) {
        long j = 0;
        try {
            j = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return j;
    }
}
