/*
 * Part of the stand-in for DanmakuFlameMaster (master.flame.danmaku), which no Maven registry
 * serves: a collection of items. The app code names it danmakumodel.DanmakuCollection; its import
 * is to point here.
 */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    Collection<BaseDanmaku> collection();

    void addItem(BaseDanmaku item);

    void clear();
}
