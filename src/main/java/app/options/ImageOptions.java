/*
 * Plain holder of display settings with fluent setters: a placeholder resource, insets, loop
 * count, border width, two colors, delay and fade times, a maximum size, a row and column grid and
 * an enabled flag. Each setter stores its value and returns this so calls chain, and each getter
 * returns the value or its default.
 */
package app.options;

public class ImageOptions {

    private int placeholderRes;
    private Insets insets;

    /**
     * Defaults until set: loopCount 1, delayMs and fadeMs 5, maxSize 7, rowCount and columnCount
     * 3, enabled true; placeholderRes and borderWidth start at 0.
     */
    private int loopCount = 1;
    private int borderWidth;
    private int backgroundColor = -1996488705;
    private int overlayColor = -2013265920;
    private int delayMs = 5;
    private int fadeMs = 5;
    private int maxSize = 7;
    private int rowCount = 3;
    private int columnCount = 3;
    private boolean enabled = true;

    /**
     * Created lazily with 5 on each side the first time it is read, also after setInsets(null);
     * the live object is returned, so editing its public fields changes these options.
     */
    public Insets getInsets() {
        if (insets == null) {
            setInsets(new Insets());
        }
        return insets;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFadeMs() {
        return fadeMs;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ImageOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ImageOptions setPlaceholderRes(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public ImageOptions setLoopCount(int count) {
        this.loopCount = count;
        return this;
    }

    public ImageOptions setColumnCount(int count) {
        this.columnCount = count;
        return this;
    }

    public ImageOptions setBorderWidth(int dp) {
        this.borderWidth = dp;
        return this;
    }

    public ImageOptions setDelayMs(int ms) {
        this.delayMs = ms;
        return this;
    }

    public ImageOptions setInsets(Insets insets) {
        this.insets = insets;
        return this;
    }

    public ImageOptions setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ImageOptions setFadeMs(int ms) {
        this.fadeMs = ms;
        return this;
    }

    public ImageOptions setRowCount(int count) {
        this.rowCount = count;
        return this;
    }

    public ImageOptions setOverlayColor(int color) {
        this.overlayColor = color;
        return this;
    }

    public ImageOptions setMaxSize(int size) {
        this.maxSize = size;
        return this;
    }

    /**
     * Mutable edge sizes; the constructors chain, so the no-argument form gives 5 on every side
     * and the one-argument form puts its value on all four.
     */
    public static class Insets {

        public int left;
        public int top;
        public int right;
        public int bottom;

        public Insets() {
            this(5);
        }

        public Insets(int all) {
            this(all, all, all, all);
        }

        public Insets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
