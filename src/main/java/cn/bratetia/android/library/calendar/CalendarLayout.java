package cn.bratetia.android.library.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The month calendar that drops over a page: expand() slides it down into view, collapse() slides
 * it up out of view. While it moves, the dim callback gets the share of the calendar in view (1
 * fully shown, 0 hidden), for the shadow under it.
 */
public class CalendarLayout extends LinearLayout {

    public interface DimBackGroundCallback {
        void onDim(float alpha);
    }

    private DimBackGroundCallback dimBackGroundCallback;

    public CalendarLayout(Context context) {
        super(context);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimBackGroundCallback(DimBackGroundCallback callback) {
        this.dimBackGroundCallback = callback;
    }

    public void expand() {
        slideTo(0f);
    }

    public void collapse() {
        slideTo(-getHeight());
    }

    /** A slide still running when the page goes stops there, so the callback hears no more. */
    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        super.onDetachedFromWindow();
    }

    private void slideTo(float translationY) {
        animate().cancel();
        animate().translationY(translationY)
                .setUpdateListener(animation -> {
                    if (dimBackGroundCallback != null && getHeight() > 0) {
                        dimBackGroundCallback.onDim(1f + getTranslationY() / getHeight());
                    }
                })
                .start();
    }
}
