/*
 * Banner calls setPages with the item count and the current page, and each call re-measures and
 * redraws the view. The rectangles are 10 dp wide and 3 dp tall, placed left to right 14 dp apart,
 * with the pages that are not current drawn in translucent white. With one page or fewer the view
 * measures to zero size, so nothing is shown.
 */
package cn.bratetia.android.library.banner2.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A row of small rectangles under a banner, the current page's drawn solid white. */
public class RectangleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unit;
    private int count;
    private int current;

    public RectangleIndicator(Context context) {
        super(context);
        unit = context.getResources().getDisplayMetrics().density;
    }

    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size ignores the parent's measure specs. With 3 pages at density 2, the width is
        // 3*10*2 + 2*4*2 = 76 px and the height is 6 px.
        int w = count <= 1 ? 0 : (int) (count * 10 * unit + (count - 1) * 4 * unit);
        setMeasuredDimension(w, count <= 1 ? 0 : (int) (3 * unit));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            // The 14 dp step is the 10 dp rectangle plus a 4 dp gap.
            float left = i * 14 * unit;
            canvas.drawRect(left, 0, left + 10 * unit, 3 * unit, paint);
        }
    }
}
