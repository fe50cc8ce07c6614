package app.comment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a poster view into a bitmap. The view need not be attached: it is laid out here at the
 * given width and the height it asks for.
 */
public abstract class ScreenshotUtils {

  /**
   * Measures view exactly width pixels wide (height unbounded), lays it out and draws it into a
   * new ARGB_8888 bitmap of that size.
   */
  public static Bitmap capture(View view, int width) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bitmap =
        Bitmap.createBitmap(
            view.getMeasuredWidth(), Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }
}
