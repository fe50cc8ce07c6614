/*
 * Part of the stand-in for DanmakuFlameMaster (master.flame.danmaku), which no Maven registry
 * serves: makes items for a DanmakuContext (its field y). Written from the app's calls: d(type,
 * context) makes an item and sets g, the draw style of scrolling items, from the context's
 * scroll-speed factor (3800 ms at factor 1).
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {
    static final long BASE_SCROLL_DURATION = 3800L;

    public Duration g = new Duration(BASE_SCROLL_DURATION);

    public BaseDanmaku d(int type, DanmakuContext context) {
        g = new Duration((long) (BASE_SCROLL_DURATION * context.getScrollSpeedFactor()));
        return new BaseDanmaku(g);
    }
}
