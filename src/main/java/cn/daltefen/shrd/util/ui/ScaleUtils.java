package cn.daltefen.shrd.util.ui;

public final class ScaleUtils {

    private ScaleUtils() {
    }

    /** The height at width targetWidth of a picture width x height. */
    public static int calcHeight(int targetWidth, int width, int height) {
        return RatioUtils.scaledHeight(targetWidth, width, height);
    }
}
