/*
 * Holds one glyph's shapes, width, size, character, font family and style, and hashes it by
 * character, style and family only.
 */
package app.lottie;

import java.util.List;

public class CharacterData {

    private final List shapes;
    private final double width;
    private final double size;
    private final char character;
    private final String fontFamily;
    private final String style;

    public CharacterData(List shapes, char character, double size,
            double width, String fontFamily, String style) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.fontFamily = fontFamily;
        this.style = style;
    }

    public List getShapes() {
        return shapes;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return hashOf(character, style, fontFamily);
    }

    /**
     * Static so a key can be built without an instance; style and fontFamily must be non-null.
     * Example: 'A' (65), style "a" (97) and family "b" (98) give 31*65+97=2112, then
     * 31*2112+98=65570; larger values wrap on int overflow.
     */
    public static int hashOf(char character, String style, String fontFamily) {
        int result = character;
        result = 31 * result + style.hashCode();
        result = 31 * result + fontFamily.hashCode();
        return result;
    }
}
