/*
 * Stand-in for DanmakuFlameMaster's DanmakuContext (master.flame.danmaku), which no Maven registry
 * serves: the renderer's settings. Written from the app's calls, with the member names the app uses
 * (a() creates; n, q, t, s, i and m set the text style, duplicate merging, scroll-speed factor,
 * maximum lines, overlapping and margin, each returning the context); y is its item factory.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory y = new DanmakuFactory();

    private int textStyle;
    private float[] textStyleValues = new float[0];
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1f;
    private final Map<Integer, Integer> maxLines = new HashMap<>();
    private final Map<Integer, Boolean> overlapping = new HashMap<>();
    private int margin;

    private DanmakuContext() {
    }

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** Text style (for example a stroke) and its values. */
    public DanmakuContext n(int style, float... values) {
        textStyle = style;
        textStyleValues = values;
        return this;
    }

    /** Whether equal items are merged. */
    public DanmakuContext q(boolean merging) {
        duplicateMerging = merging;
        return this;
    }

    /** Scroll-speed factor: a scrolling item takes this many times the base duration. */
    public DanmakuContext t(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** Maximum lines per item type. */
    public DanmakuContext s(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    /** Whether items of a type may overlap. */
    public DanmakuContext i(Map<Integer, Boolean> pairs) {
        overlapping.clear();
        if (pairs != null) {
            overlapping.putAll(pairs);
        }
        return this;
    }

    /** Margin between lines, in pixels. */
    public DanmakuContext m(int margin) {
        this.margin = margin;
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    /** Maximum lines for scrolling items (type 1); 0 when not set. */
    public int getMaxLines() {
        Integer lines = maxLines.get(1);
        return lines == null ? 0 : lines;
    }

    public int getMargin() {
        return margin;
    }
}
