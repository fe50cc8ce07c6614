package util;

import android.text.TextUtils;

/**
 * Singleton holder. isRelease is always the negation of isPreview.
 */
public final class PreviewMode {

    public static final PreviewMode INSTANCE = new PreviewMode();
    private PreviewMode() {
    }

    public final boolean isPreview() {
        return TextUtils.equals("preview", "preview");
    }

    public final boolean isRelease() {
        return !isPreview();
    }
}
