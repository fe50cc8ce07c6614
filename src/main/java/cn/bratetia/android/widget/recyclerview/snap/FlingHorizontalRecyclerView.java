/*
 * Horizontal RecyclerView that caps fling speed and, on request, keeps an enclosing ViewPager from
 * taking its touches. setAdapter installs its own horizontal LinearLayoutManager, fling passes
 * both velocities through clampFling, and dispatchTouchEvent checks interceptTouch on every event.
 */
package cn.bratetia.android.widget.recyclerview.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class FlingHorizontalRecyclerView extends RecyclerView {
    public FlingHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public FlingHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean interceptTouch;

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each time an adapter is set, this replaces any layout manager set earlier.
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        super.setAdapter(adapter);
    }

    /**
     * Limits velocity to ±3000: 5000 becomes 3000, -4200 becomes -3000, and 0 stays 0.
     */
    private int clampFling(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, 3000);
        } else {
            return Math.max(velocity, -3000);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFling(velocityX), clampFling(velocityY));
    }

    /**
     * 开启时向上查找ViewPager，请求其不拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Climbs to the nearest ViewPager ancestor, or stops at the root if there is none. The
        // request is repeated on every event while the flag is set.
        if(interceptTouch){
            ViewParent viewParent = this;
            while (true){
                if(viewParent.getParent() == null) break;
                viewParent = viewParent.getParent();
                if(viewParent instanceof ViewPager){
                    viewParent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
