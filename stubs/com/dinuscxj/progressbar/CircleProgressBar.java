/*
 * Stand-in for CircleProgressBar (com.dinuscxj.progressbar), which no Maven registry serves. Written
 * from the app's calls: a View that draws a ring and an arc for progress/max (max from android:max,
 * default 100), with the text from the ProgressFormatter in the middle (default "N%"; none with a
 * null formatter).
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private ProgressFormatter progressFormatter =
            (progress, max) -> (max <= 0 ? 0 : progress * 100 / max) + "%";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Only android:max is read here; the stroke width, colours and text size below are
            // fixed, whereas the library's view takes them from its own styling attributes.
            max = attrs.getAttributeIntValue(ANDROID_NS, "max", max);
        }
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setProgress(int progress) {
        // The value is kept unclamped, so the text can read above 100%; the library's view, a
        // ProgressBar, clamps progress to 0..max.
        this.progress = progress;
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        progressFormatter = formatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        oval.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2,
                getHeight() - getPaddingBottom() - stroke / 2);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        float fraction = max <= 0 ? 0 : Math.max(0, Math.min(1f, progress / (float) max));
        canvas.drawArc(oval, -90, 360 * fraction, false, progressPaint);
        if (progressFormatter != null) {
            CharSequence text = progressFormatter.format(progress, max);
            if (text != null && text.length() > 0) {
                float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, 0, text.length(), oval.centerX(), y, textPaint);
            }
        }
    }
}
