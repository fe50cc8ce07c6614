/*
 * Checks text against fixed patterns for an e-mail address, a run of 11 to 18 digits and 11 digits
 * starting with 1; null or empty text is always false.
 */
package app.toast;

import java.util.regex.Pattern;

public final class RegexUtils {

    public static final RegexUtils INSTANCE = new RegexUtils();

    private RegexUtils() {
    }

    public static final boolean isEmail(CharSequence text) {
        return INSTANCE.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", text);
    }

    public static final boolean isIdCard(CharSequence text) {
        // Pattern.matches must match the whole input, so no character other than a digit is
        // allowed.
        return INSTANCE.matches("\\d{11,18}$", text);
    }

    public static final boolean isMobile(CharSequence text) {
        return INSTANCE.matches("^[1]\\d{10}$", text);
    }

    public final boolean matches(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
