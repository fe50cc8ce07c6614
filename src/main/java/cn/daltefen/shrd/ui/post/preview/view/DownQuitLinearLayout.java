/*
 * Takes a mostly vertical single-finger drag away from the child views and reports it as a pull
 * gesture. onInterceptTouchEvent watches the gesture and claims it once vertical travel from the
 * down point reaches the touch slop, unless the TouchEventInterceptor asks it not to. onTouchEvent
 * then feeds the VelocityTracker and reports offsets from the down point through Callback.onDrag
 * and the vertical speed through Callback.onRelease. While a drag is claimed the dragging flag
 * makes the layout report that it cannot scroll horizontally.
 */
package cn.daltefen.shrd.ui.post.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.log.AppLogger;

public class DownQuitLinearLayout extends LinearLayout {
    float downX;
    float downY;
    float lastX;
    float lastY;
    private Callback callback;
    private boolean dragging;
    private TouchEventInterceptor touchEventInterceptor;
    private final int touchSlop;
    private VelocityTracker velocityTracker;

    @Override // android.view.ViewGroup
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Gestures with more than one pointer are never intercepted, leaving pinch zoom to the
        // children.
        if (motionEvent.getPointerCount() > 1) {
            return false;
        }
        float rawY = motionEvent.getRawY();
        float rawX = motionEvent.getRawX();
        int action = motionEvent.getAction();
        // The action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
        if (action == 0) {
            this.downX = rawX;
            this.lastX = rawX;
            this.downY = rawY;
            this.lastY = rawY;
            this.dragging = false;
        } else if (action != 1) {
            if (action == 2) {
                float xDiff = Math.abs(rawX - this.lastX);
                float yDiff = Math.abs(rawY - this.lastY);
                AppLogger.debugTag("xDiff:", xDiff);
                AppLogger.debugTag("yDiff:", yDiff);
                // Take over mostly vertical drags once they pass the touch slop
                if (xDiff < yDiff) {
                    float totalYDiff = Math.abs(rawY - this.downY);
                    int slop = this.touchSlop;
                    if (totalYDiff >= slop) {
                        TouchEventInterceptor touchEventInterceptor = this.touchEventInterceptor;
                        if (touchEventInterceptor == null || !touchEventInterceptor.shouldBlockIntercept()) {
                            this.dragging = true;
                            return true;
                        }
                    }
                }
                // The last position advances only while the gesture is not yet claimed.
                this.lastX = rawX;
                this.lastY = rawY;
            } else if (action == 3) {
                this.dragging = false;
            }
        } else {
            this.dragging = false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Obtained again here because onDetachedFromWindow recycles the tracker and drops it.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        float rawY = motionEvent.getRawY();
        float rawX = motionEvent.getRawX();
        int action = motionEvent.getAction();
        // Returning true on down keeps the rest of the gesture coming to this view when no child
        // takes it.
        if (action == 0) {
            this.downX = rawX;
            this.downY = rawY;
            return true;
        }
        if (action == 1) {
            // Up and cancel both end in onRelease, but only up also counts as a click; a Callback
            // must be set before a drag reaches this method.
            performClick();
        } else {
            if (action != 2) {
                if (action == 3) {
                    // Velocity is in pixels per second, and clearing the tracker afterwards makes
                    // the next gesture start empty.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    int yVelocity = (int) this.velocityTracker.getYVelocity();
                    getCallback().onRelease(yVelocity);
                    AppLogger.debug("yVelocity:" + yVelocity);
                    this.velocityTracker.clear();
                    return true;
                }
                return true;
            }
            // Offsets are taken from the down point, not the previous event, so the callback
            // always sees total travel.
            getCallback().onDrag(this.downX, this.downY, rawX - this.downX, rawY - this.downY);
            AppLogger.debugTag("xDiff:", rawX - this.downX);
            AppLogger.debugTag("yDiff:", rawY - this.downY);
            return true;
        }
        this.velocityTracker.computeCurrentVelocity(1000);
        int releaseYVelocity = (int) this.velocityTracker.getYVelocity();
        getCallback().onRelease(releaseYVelocity);
        AppLogger.debug("yVelocity:" + releaseYVelocity);
        this.velocityTracker.clear();
        return true;
    }

    public interface TouchEventInterceptor {
        boolean shouldBlockIntercept();
    }

    public DownQuitLinearLayout(Context context) {
        this(context, null);
    }

    public interface Callback {
        void onDrag(float downX, float downY, float dx, float dy);

        void onRelease(int yVelocity);
    }

    @Override // android.view.View
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction) && !this.dragging;
    }

    public Callback getCallback() {
        return this.callback;
    }

    @Override // android.view.View
    public boolean performClick() {
        return super.performClick();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTouchEventInterceptor(TouchEventInterceptor touchEventInterceptor) {
        this.touchEventInterceptor = touchEventInterceptor;
    }

    public DownQuitLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DownQuitLinearLayout(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The platform's scaled distance for telling a drag from a tap.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.velocityTracker = VelocityTracker.obtain();
    }
}
