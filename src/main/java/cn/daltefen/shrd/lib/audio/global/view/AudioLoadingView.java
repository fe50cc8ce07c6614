/*
 * A circular loading spinner whose arc's start and end angles chase each other, driven by an
 * infinitely repeating ValueAnimator from -90 to 359. setVisibility(VISIBLE) restarts the
 * animation. Any other visibility set while it runs is deferred: a stop is flagged, the animator
 * cancels at its next repeat, and only then is the stored visibility applied. Duration, stroke
 * width and colors come from styled attributes, and different start and end colors turn the stroke
 * into a sweep gradient.
 */
package cn.daltefen.shrd.lib.audio.global.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import cn.daltefen.shrd.R;

/**
 * Description:
 * 音频播放加载圈
 */
public class AudioLoadingView extends View {

    private final RectF arcBounds = new RectF();
    private ValueAnimator animator;
    private int startColor;
    private int endColor;
    private float strokeWidth;
    private int duration;
    private float sweepAngle;
    private float startAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by a non-visible setVisibility or by detaching; the animator checks it at each repeat.
     */
    private boolean stopRequested;
    /**
     * Visibility to apply once a deferred stop completes.
     */
    private int stopVisibility = INVISIBLE;

    public AudioLoadingView(Context context) {
        this(context, null);
    }

    public AudioLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.a);
        // Defaults: 300 ms per cycle and a 4 px stroke; start and end colors fall back to the
        // single color attribute.
        duration = array.getInt(R.styleable.a_c, 300);
        strokeWidth = array.getDimensionPixelSize(R.styleable.a_f, 4);
        paint.setStrokeWidth(strokeWidth);
        int color = array.getColor(R.styleable.a_b, getContext().getResources().getColor(R.color.c));
        startColor = array.getColor(R.styleable.a_e, color);
        endColor = array.getColor(R.styleable.a_d, color);
        paint.setColor(color);
        array.recycle();
    }

    private void updateSweep(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // sweepAngle serves as the arc's end angle. Values -90..0 grow the arc from 0 to 90
        // degrees, 0..269 rotate a 90-degree arc, and 269..359 shrink it to nothing (at 359, start
        // 269 and end 269).
        startAngle = Math.max(value - 90F, -90F);
        sweepAngle = Math.min(value, 269F);
        invalidate();
    }

    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(-90F, 359F);
            animator.addUpdateListener(this::updateSweep);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    if (stopRequested) {
                        // Calls the superclass directly so the overridden setVisibility does not
                        // restart the animation.
                        AudioLoadingView.super.setVisibility(stopVisibility);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (stopRequested) {
                        // Cancelling at a repeat boundary ends the cycle on a zero-length arc
                        // instead of mid-sweep.
                        animator.cancel();
                    }
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(duration);
        }
        // Restarts from -90. If a stop was still pending, the cancel callback first applies the
        // stored visibility, and setVisibility then goes on to apply VISIBLE.
        animator.cancel();
        stopRequested = false;
        stopVisibility = INVISIBLE;
        animator.start();
    }

    private void updateShader(int centerX, int centerY) {
        if (startColor != endColor) {
            Shader shader = new SweepGradient(centerX, centerY, startColor, endColor);
            Matrix matrix = new Matrix();
            // SweepGradient begins at the 3 o'clock position; rotating by -90 moves the color seam
            // to the top, where the arc starts.
            matrix.setRotate(-90, centerX, centerY);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
            paint.setColor(startColor);
        }
    }

    private void markStopped() {
        stopRequested = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markStopped();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sweep passed is the end angle minus the start angle, so the arc spans from
        // startAngle to sweepAngle.
        canvas.drawArc(arcBounds, startAngle, sweepAngle - startAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int centerX = w / 2;
        int centerY = h / 2;
        // Uses the largest centered square. For example, w=100 and h=60 give a radius of 30 and
        // bounds of 20..80 by 0..60, then an inset of half the stroke so it is not clipped.
        int radius = Math.min(centerX, centerY);
        arcBounds.top = centerY - radius;
        arcBounds.bottom = centerY + radius;
        arcBounds.left = centerX - radius;
        arcBounds.right = centerX + radius;
        updateShader(centerX, centerY);
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            startAnimation();
        } else if (animator != null && animator.isStarted()) {
            stopVisibility = visibility;
            markStopped();
            return;
        }
        super.setVisibility(visibility);
    }
}
