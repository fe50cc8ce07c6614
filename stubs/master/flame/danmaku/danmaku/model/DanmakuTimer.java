/*
 * Part of the stand-in for DanmakuFlameMaster (master.flame.danmaku), which no Maven registry
 * serves: the renderer's clock, in milliseconds of drawing time. The app code names it
 * danmakumodel.DanmakuTimer; its import is to point here.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
