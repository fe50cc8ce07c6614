/*
 * Part of the stand-in for DanmakuFlameMaster (master.flame.danmaku), which no Maven registry
 * serves: hands the renderer its collection of items (parse, once). The app code names it
 * danmakuparser.DanmakuParser; its import is to point here.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    private IDanmakus danmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
