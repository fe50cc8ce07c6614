/*
 * Holds a font's family, name, style and size, all fixed at construction; typeface is the only
 * non-final field, starts as null, and getTypeface returns whatever it holds.
 */
package app.lottie;

import android.graphics.Typeface;

public class FontData {

    private final String family;
    private final String name;
    private final String style;
    private final float size;
    private Typeface typeface;

    public FontData(String family, String name, String style, float size) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.size = size;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
