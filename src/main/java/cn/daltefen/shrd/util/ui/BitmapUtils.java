/*
 * Decodes the image file and redraws it into a new ARGB_8888 bitmap of the same size, painting
 * through a clamped bitmap shader so that only the area inside an anti-aliased rounded rectangle
 * receives the picture's pixels.
 */
package cn.daltefen.shrd.util.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The picture in file with its corners rounded by radius px; null when it can't be read. */
    public static Bitmap decodeRoundedBitmap(File file, int radius) {
        Bitmap source = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A newly created bitmap starts fully transparent, so the pixels outside the rounded
        // corners stay clear. A radius of 0 gives square corners.
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
