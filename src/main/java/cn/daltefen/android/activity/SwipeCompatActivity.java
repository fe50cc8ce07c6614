/*
 * Finishes the screen on a rightward fling from the left edge. A GestureDetector detects the fling
 * and sees each touch before the base dispatch.
 */
package cn.daltefen.android.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A {@link CompatActivity} that closes when swiped to the right from its left edge.
 */
public abstract class SwipeCompatActivity<VB extends ViewBinding> extends CompatActivity<VB> {

    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24 dp in pixels: at density 3 the fling must start within 72 px of the left edge.
        final float edge = 24 * getResources().getDisplayMetrics().density;
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // The fling must be more horizontal than vertical, rightward, and longer than a
                // third of the window, e.g. more than 360 px on a 1080 px window.
                if (down != null && down.getX() <= edge && velocityX > Math.abs(velocityY)
                        && up.getX() - down.getX() > getWindow().getDecorView().getWidth() / 3f) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDetector != null && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
