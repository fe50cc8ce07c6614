/*
 * Part of the stand-in for Fragmentation (me.yokeyword.fragmentation), which no Maven registry
 * serves. Swipe-back is only a setting here: the layout keeps whether it is on, its edge level,
 * parallax offset and listeners, but no gesture drags a page away, so the listeners are never
 * called. y (the name the app calls) adds a listener, like addSwipeListener.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public enum EdgeLevel {
        MAX, MIN
    }

    public interface OnSwipeListener {
        void onEdgeTouch(int edgeFlag);

        void onDragScrolled(float scrollPercent);

        void onDragStateChange(int state);
    }

    private final List<OnSwipeListener> listeners = new ArrayList<>();
    private boolean enableGesture = true;
    private EdgeLevel edgeLevel = EdgeLevel.MAX;
    private float parallaxOffset;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    public void setEdgeLevel(EdgeLevel level) {
        edgeLevel = level;
    }

    public void setParallaxOffset(float offset) {
        parallaxOffset = offset;
    }

    public void addSwipeListener(OnSwipeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(OnSwipeListener listener) {
        listeners.remove(listener);
    }

    public void y(OnSwipeListener listener) {
        addSwipeListener(listener);
    }

    /** Called by the app when a drag starts; no drag ever runs here, so there is nothing to do. */
    public void a() {
    }
}
