/*
 * Glide bitmap transformation that hands the image to TransformUtils.transitionTransparentTop
 * along with three tuning fields. Equality and hashCode depend on type alone, so two instances
 * with different field values still count as the same transformation.
 */
package cn.daltefen.shrd.lib.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import transform.TransformUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class TransitionTransparentTop extends BitmapTransformation {

    /**
     * These bytes alone form the key in updateDiskCacheKey. The three fields below do not enter it.
     */
    private static final byte[] idBytes = "TransitionTransparentTop".getBytes(Key.CHARSET);

    /**
     * Package-private and not final, so code in this package can change these values after
     * construction; equals and hashCode ignore them.
     */
    float fraction = 0.3333333F;
    int offsetX = 0;
    int offsetY = -1;

    @Deprecated
    public TransitionTransparentTop(Context context) {
        this();
    }

    public TransitionTransparentTop() {}

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not passed on, so the size of the result is decided by
        // TransformUtils alone.
        return TransformUtils.transitionTransparentTop(pool, toTransform, fraction, offsetX, offsetY);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransitionTransparentTop;
    }

    @Override
    public int hashCode() {
        // The same constant as TopCrop; hash-based lookups still tell the two apart through
        // equals.
        return 524277093;
    }
}
