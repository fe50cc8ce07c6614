package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Bitmap transformations of the image loader: crops that keep the centre, the top or the bottom
 * of a picture, and a top edge that fades in from transparent.
 */
public final class TransformUtils {

    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private TransformUtils() {
    }

    public static Bitmap centerCrop(BitmapPool pool, Bitmap toTransform, int width, int height) {
        return TransformationUtils.centerCrop(pool, toTransform, width, height);
    }

    /**
     * Scales to fill width x height and keeps the top of the picture.
     */
    public static Bitmap topCrop(BitmapPool pool, Bitmap toTransform, int width, int height) {
        return crop(pool, toTransform, width, height, 0f);
    }

    /**
     * Scales to fill width x height and keeps the bottom of the picture.
     */
    public static Bitmap bottomCrop(BitmapPool pool, Bitmap toTransform, int width, int height) {
        return crop(pool, toTransform, width, height, 1f);
    }

    /**
     * The picture with its top part, fraction of its height, fading from transparent to opaque.
     * The fade starts offsetY pixels down (from the top when negative); the picture is drawn
     * offsetX pixels to the right.
     */
    public static Bitmap transitionTransparentTop(BitmapPool pool, Bitmap toTransform, float fraction, int offsetX, int offsetY) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, offsetX, 0, new Paint(PAINT_FLAGS));
        float start = Math.max(0, offsetY);
        float end = Math.min(height, start + height * fraction);
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        mask.setShader(new LinearGradient(0, start, 0, end, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, end, mask);
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Fills width x height, scaling uniformly; anchor 0 keeps the top, 1 the bottom.
     */
    private static Bitmap crop(BitmapPool pool, Bitmap toTransform, int width, int height, float anchor) {
        if (toTransform.getWidth() == width && toTransform.getHeight() == height) {
            return toTransform;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        if (toTransform.getWidth() * height > width * toTransform.getHeight()) {
            scale = (float) height / toTransform.getHeight();
            dx = (width - toTransform.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / toTransform.getWidth();
            dy = (height - toTransform.getHeight() * scale) * anchor;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(PAINT_FLAGS));
        canvas.setBitmap(null);
        return result;
    }
}
