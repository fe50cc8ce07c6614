/*
 * A text run with fixed x and y offsets that is matched case-insensitively against other text.
 */
package app.lottie;

public class TextToken {

    private final String text;
    public final float offsetX;
    public final float offsetY;

    public TextToken(String text, float offsetX, float offsetY) {
        this.text = text;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    /**
     * Also matches after dropping one trailing carriage return, so a stored "Go" plus carriage
     * return matches "GO"; text must be non-null.
     */
    public boolean matchesText(String specialText) {
        if (text.equalsIgnoreCase(specialText)) {
            return true;
        }
        return text.endsWith("\r") &&
                text.substring(0, text.length() - 1).equalsIgnoreCase(specialText);
    }
}
