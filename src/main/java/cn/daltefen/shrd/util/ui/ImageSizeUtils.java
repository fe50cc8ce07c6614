package cn.daltefen.shrd.util.ui;

/** Sizes of an image shown at another size, keeping its aspect ratio. */
public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /** The height of an image of the given width and height (texts) shown targetWidth wide. */
    public static int calcImageHeight(int targetWidth, String width, String height) {
        int w = Integer.parseInt(width);
        int h = Integer.parseInt(height);
        return w == 0 ? 0 : (int) ((long) targetWidth * h / w);
    }

    /** size, but at most max. */
    public static int clampSize(int size, int max) {
        return Math.min(size, max);
    }

    /** The other side of a size whose side becomes target: other * target / side. */
    public static int scaleSize(int other, int side, int target) {
        return side == 0 ? other : (int) ((long) other * target / side);
    }
}
