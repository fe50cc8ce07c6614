package listener;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs action once, before the view is drawn, when its layout (size, line count) is known, then
 * removes itself from the view's tree observer. When the action returns false, that frame is
 * cancelled (the action changed the layout, which is laid out again before drawing).
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final View view;
    private final ViewTreeObserver.OnPreDrawListener action;

    public PreDrawListener(View view, ViewTreeObserver.OnPreDrawListener action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        boolean proceed = action.onPreDraw();
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        return proceed;
    }
}
