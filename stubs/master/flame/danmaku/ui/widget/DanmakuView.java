/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku), which no Maven registry
 * serves. Written from the app's calls, with the member names the app uses: y(parser, context)
 * prepares (then reports prepared), E() starts, m() pauses, B() resumes, C() shows, v() hides,
 * z() releases, r() is prepared, q() is paused, i(item) adds an item, o(item, remeasure) redraws,
 * j(flag) sets the drawing-cache flag.
 *
 * A View that keeps the items added to it and draws each one's text scrolling from right to left
 * over its duration, line by line; its clock runs while it is started and not paused. Expired
 * items are dropped.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<BaseDanmaku> shownItems = new HashSet<>();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus();
    private boolean drawingCache;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    /** Uptime at which the clock last resumed; the clock adds the time since then. */
    private long resumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Drawing-cache flag; kept, as the text is drawn directly anyway. */
    public void j(boolean enable) {
        drawingCache = enable;
    }

    /** Prepares with the parser's items and these settings, then reports prepared. */
    public void y(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        IDanmakus parsed = parser == null ? null : parser.getDanmakus();
        danmakus = parsed != null ? parsed : new Danmakus();
        prepared = true;
        mainHandler.post(() -> {
            if (prepared && callback != null) {
                callback.prepared();
            }
        });
    }

    /** Starts the clock. */
    public void E() {
        if (!prepared) {
            return;
        }
        started = true;
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        if (callback != null) {
            callback.updateTimer(timer);
        }
        invalidate();
    }

    /** Pauses the clock. */
    public void m() {
        tick();
        paused = true;
    }

    /** Resumes the clock. */
    public void B() {
        if (paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            if (callback != null) {
                callback.updateTimer(timer);
            }
            invalidate();
        }
    }

    public void C() {
        shown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void v() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    /** Stops and forgets everything. */
    public void z() {
        prepared = false;
        started = false;
        paused = false;
        danmakus.clear();
        shownItems.clear();
        invalidate();
    }

    public boolean r() {
        return prepared;
    }

    public boolean q() {
        return paused;
    }

    public long getCurrentTime() {
        tick();
        return timer.currMillisecond;
    }

    public void i(BaseDanmaku item) {
        item.setTimer(timer);
        danmakus.addItem(item);
        invalidate();
    }

    public void o(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    /** The items now on screen (started and not expired). */
    public IDanmakus getCurrentVisibleDanmakus() {
        tick();
        Danmakus visible = new Danmakus();
        for (BaseDanmaku item : danmakus.collection()) {
            if (item.getTime() <= timer.currMillisecond && !item.isExpired()) {
                visible.addItem(item);
            }
        }
        return visible;
    }

    private void tick() {
        if (started && !paused) {
            long now = SystemClock.uptimeMillis();
            timer.currMillisecond += now - resumedAt;
            resumedAt = now;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tick();
        boolean hadItems = !danmakus.collection().isEmpty();
        Iterator<BaseDanmaku> it = danmakus.collection().iterator();
        List<BaseDanmaku> drawn = new ArrayList<>();
        while (it.hasNext()) {
            BaseDanmaku item = it.next();
            if (item.isExpired()) {
                it.remove();
                shownItems.remove(item);
            } else if (item.getTime() <= timer.currMillisecond) {
                drawn.add(item);
            }
        }
        if (shown && prepared) {
            int lines = config != null && config.getMaxLines() > 0 ? config.getMaxLines() : 1;
            int line = 0;
            for (BaseDanmaku item : drawn) {
                draw(canvas, item, line);
                line = (line + 1) % lines;
                if (shownItems.add(item) && callback != null) {
                    callback.danmakuShown(item);
                }
            }
        }
        if (hadItems && danmakus.collection().isEmpty() && callback != null) {
            callback.drawingFinished();
        }
        if (started && !paused && !danmakus.collection().isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private void draw(Canvas canvas, BaseDanmaku item, int line) {
        if (item.text == null || item.getDuration() == null || item.getDuration().value <= 0) {
            return;
        }
        String text = item.text.toString();
        paint.setTextSize(item.textSize > 0 ? item.textSize : 36f);
        paint.setColor(item.textColor != 0 ? item.textColor : 0xFFFFFFFF);
        float textWidth = paint.measureText(text);
        float progress = (timer.currMillisecond - item.getTime()) / (float) item.getDuration().value;
        float x = getWidth() - (getWidth() + textWidth) * progress;
        int margin = config != null ? config.getMargin() : 0;
        float lineHeight = paint.getFontSpacing() + 2 * item.paddingPx + margin;
        float y = item.offsetY + line * lineHeight + item.paddingPx - paint.ascent();
        canvas.drawText(text, x, y, paint);
    }
}
