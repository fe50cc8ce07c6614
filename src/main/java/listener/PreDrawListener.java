package listener;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs action before the view is drawn, once its layout (size, line count) is known. When the
 * action returns true the listener removes itself from the view's tree observer; when it returns
 * false (that frame is cancelled) it runs again before the next frame.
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
        if (proceed) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            }
        }
        return proceed;
    }
}
