/*
 * Turns views and drawables into ARGB_8888 bitmaps and cuts regions out of existing bitmaps;
 * createBitmap only forwards to crop.
 */
package app.toast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /** Draws the view as it is now into a new bitmap of its size. */
    public static Bitmap capture(View view) {
        // A view that has not been laid out yet has a width or height of 0, which
        // Bitmap.createBitmap rejects, so each side is raised to at least 1 pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The part of source at (x, y) of the given size. */
    public static Bitmap crop(Bitmap source, int x, int y, int width, int height) {
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        return crop(source, x, y, width, height);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap hands back that bitmap itself; any other drawable
        // falls through and is drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or the drawable draws at whatever bounds it had
        // before; for example, a 48x48 icon then fills the whole 48x48 bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
