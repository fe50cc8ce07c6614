/*
 * A danmaku entry with a fixed 3800 ms duration that, on first expiring, puts a fresh item with
 * the same text back into its queue.
 */
package com.bratetia.player.source;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuItem extends BaseDanmaku {

    private DanmakuQueue danmakuQueue;
    private boolean queued;
    public boolean local;

    public DanmakuItem(DanmakuQueue queue) {
        super(new Duration(3800L));
        danmakuQueue = queue;
    }

    @Override
    public boolean isExpired() {
        boolean b = super.isExpired();
        // 过期后把同样的文字重新放回队列，只放一次
        if (b && danmakuQueue != null && !queued) {
            queued = true;
            if(isLocal()) {
                danmakuQueue.add2Local(text);
            } else {
                danmakuQueue.add(text);
            }
        }
        return b;
    }


    public boolean isLocal() {
        return local;
    }

}
