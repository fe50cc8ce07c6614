/*
 * Bounded FIFO of danmaku items that drops its oldest entry instead of refusing a new one, plus a
 * lazily created local sub-queue of equal capacity that get drains first.
 */
package com.bratetia.player.source;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class DanmakuQueue extends ArrayBlockingQueue<DanmakuItem> {

    private DanmakuQueue mLocalQueue;
    private int mCapacity;

    public DanmakuQueue(int capacity) {
        super(capacity);
        mCapacity = capacity;
    }

    /**
     * Items made here point back to this queue, so when they expire they return to the local
     * sub-queue.
     */
    public boolean add2Local(CharSequence sequence) {
        if(mLocalQueue == null) {
            mLocalQueue = new DanmakuQueue(mCapacity);
        }
        DanmakuItem item = new DanmakuItem(this);
        item.text = sequence;
        item.local = true;
        return mLocalQueue.add(item);
    }

    /**
     * Main items come out only when the local queue is absent or empty; returns null when both are
     * empty.
     */
    public DanmakuItem get() {
        if (mLocalQueue != null) {
            DanmakuItem item = mLocalQueue.poll();
            if (item != null) {
                return item;
            }
        }
        return poll();
    }

    @Override
    public boolean add(DanmakuItem danmakuItem) {
        // Example with capacity 2: adding c to [a, b] polls a and retries, giving [b, c].
        if (offer(danmakuItem)) {
            return true;
        } else {
            // 队列已满时丢弃最早的一条再添加
            poll();
            return add(danmakuItem);
        }
    }

    public boolean add(CharSequence sequence) {
        DanmakuItem item = new DanmakuItem(this);
        item.text = sequence;
        item.local = false;
        return add(item);
    }

    /**
     * Adds every text even after one fails; returns true only if each add succeeded.
     */
    public boolean add(List<CharSequence> items) {
        boolean b = true;
        for (CharSequence item : items) {
            b &= add(item);
        }
        return b;
    }
}
