package cn.daltefen.shrd.util.ui;

public final class RatioUtils {

    private RatioUtils() {
    }

    /** The height at width targetWidth of a picture width x height. */
    public static int scaledHeight(int targetWidth, int width, int height) {
        return width == 0 ? 0 : (int) ((long) targetWidth * height / width);
    }
}
