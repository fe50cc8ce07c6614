/*
 * A null url is hashed as the empty string, and the 16-byte MD5 digest becomes 32 hex digits;
 * without MD5, the hex of String.hashCode is used instead.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a url into a stable file name: the MD5 of the url in lowercase hex.
 */
public final class UrlHasher {

    private UrlHasher() {
    }

    public static String hash(String url) {
        String text = url == null ? "" : url;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first; the mask drops the sign bits that
                // shifting a negative byte brings in, so byte -1 gives "ff".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
