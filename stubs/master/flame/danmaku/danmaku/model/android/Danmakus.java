/*
 * Part of the stand-in for DanmakuFlameMaster (master.flame.danmaku), which no Maven registry
 * serves: a list of items. The app code names it danmakuimpl.DanmakuList; its import is to point
 * here.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    @Override
    public Collection<BaseDanmaku> collection() {
        return items;
    }

    @Override
    public void addItem(BaseDanmaku item) {
        items.add(item);
    }

    @Override
    public void clear() {
        items.clear();
    }
}
