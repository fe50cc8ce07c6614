/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no Maven registry serves. Written
 * from the app's calls: an ImageView that zooms (pinch, or a double tap between 1x and the maximum
 * scale, drawn by scaling the view about the touch point), reports its scale, and reports single
 * taps on the photo (with the tap's position as a fraction of the photo) or outside it.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    public interface OnOutsidePhotoTapListener {
        void onOutsidePhotoTap(ImageView view);
    }

    private static final float MIN_SCALE = 1f;

    private float maximumScale = 3f;
    private float scale = MIN_SCALE;
    private boolean zoomable = true;
    private OnPhotoTapListener onPhotoTapListener;
    private OnOutsidePhotoTapListener onOutsidePhotoTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomable) {
                    // A double tap here toggles between 1x and the maximum; PhotoView steps
                    // through 1x, a medium scale and the maximum instead.
                    zoomTo(scale > MIN_SCALE ? MIN_SCALE : maximumScale, e.getX(), e.getY());
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (zoomable) {
                            zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(),
                                    detector.getFocusY());
                        }
                        return true;
                    }
                });
    }

    public float getScale() {
        return scale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        // No check is made on the value here, unlike PhotoView, which throws
        // IllegalArgumentException unless the maximum exceeds the medium scale.
        this.maximumScale = maximumScale;
        if (scale > maximumScale) {
            zoomTo(maximumScale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** Turning zoom off (or on) resets the scale to 1. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        zoomTo(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        onOutsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Drags never pan the zoomed photo here, and the parent is kept off for as long as the
        // photo is zoomed; PhotoView pans and lets the parent take over at the photo's edge.
        if (scale > MIN_SCALE && getParent() != null) {
            // While zoomed in, a pager around the photo does not take the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        scale = Math.max(MIN_SCALE, Math.min(newScale, maximumScale));
        setPivotX(focusX);
        setPivotY(focusY);
        // This scales the view itself, not the image matrix as PhotoView does, so getImageMatrix
        // stays the same while zoomed.
        setScaleX(scale);
        setScaleY(scale);
    }

    private void onSingleTap(float x, float y) {
        RectF photo = displayRect();
        if (photo != null && photo.contains(x, y)) {
            if (onPhotoTapListener != null) {
                onPhotoTapListener.onPhotoTap(this, (x - photo.left) / photo.width(),
                        (y - photo.top) / photo.height());
            }
        } else if (onOutsidePhotoTapListener != null) {
            onOutsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    /** Where the picture is drawn in this view (before the view's own scaling). */
    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }
}
