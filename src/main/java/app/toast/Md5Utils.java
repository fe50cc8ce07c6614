/*
 * Hashes bytes with MD5 and writes the 16-byte digest as 32 lower-case hex characters, returning
 * an empty string when there is nothing to hash.
 */
package app.toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
    }

    /** The MD5 of data as lower-case hex, or "" for null or empty data. */
    public static String encryptMd5ToString(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first, and the 0xF mask drops the sign
                // bits, so byte 0xAB (-85) yields 'a' then 'b'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
