/*
 * Part of the stand-in for DanmakuFlameMaster (master.flame.danmaku), which no Maven registry
 * serves: one item (a line of text) with its look, its start time and how long it is shown. It is
 * expired once the renderer's clock has passed its time plus its duration. The app code names it
 * danmaku.Danmaku and danmakumodel.Danmaku; their imports are to point here.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public float textSize;
    public int textColor;
    public int strokeColor;
    public float strokeWidth;
    public float paddingPx;
    public float offsetY;
    public boolean syncEnabled;

    private Duration duration;
    private long time;
    private DanmakuTimer timer;

    public BaseDanmaku(Duration duration) {
        this.duration = duration;
    }

    /** The draw style: for these scrolling items, how long they take to cross the view. */
    public void setDrawStyle(Duration style) {
        if (style != null) {
            duration = new Duration(style.value);
        }
    }

    public Duration getDuration() {
        return duration;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /** The clock this item is drawn against, set by the renderer when the item is added. */
    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public boolean isExpired() {
        return timer != null && duration != null && timer.currMillisecond - time > duration.value;
    }
}
