package cn.bratetia.android.library.banner2.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of small bars at the bottom of a banner, one per page; the current one is lit. */
public class RectangleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barHeight;
    private final float gap;
    private int count;
    private int current;

    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 10 * density;
        barHeight = 3 * density;
        gap = 4 * density;
    }

    /** The number of pages and the current one. */
    public void onPageChanged(int count, int current) {
        this.count = count;
        this.current = current;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * barWidth + Math.max(0, count - 1) * gap);
        setMeasuredDimension(width, (int) Math.ceil(barHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            float left = i * (barWidth + gap);
            canvas.drawRect(left, 0, left + barWidth, barHeight, paint);
        }
    }
}
