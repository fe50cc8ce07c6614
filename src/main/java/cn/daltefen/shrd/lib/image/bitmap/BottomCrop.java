/*
 * Glide bitmap transformation that crops the image to the requested size from the bottom by
 * delegating to TransformUtils.bottomCrop. All instances count as equal, share one hash code and
 * write the same fixed bytes into the cache key, so Glide's memory and disk caches treat any two
 * BottomCrop objects as the same transformation.
 */
package cn.daltefen.shrd.lib.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import transform.TransformUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BottomCrop extends BitmapTransformation {

    /**
     * These bytes go into the key in updateDiskCacheKey. Changing the string makes earlier keyed results stop
     * matching.
     */
    private static final byte[] idBytes = "BottomCrop".getBytes(Key.CHARSET);

    /**
     * The context is ignored; this only delegates to the no-argument constructor.
     */
    @Deprecated
    public BottomCrop(Context context) {
        this();
    }

    public BottomCrop() {}

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformUtils.bottomCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every BottomCrop is equal to every other, and hashCode returns one constant, which keeps
        // the two methods consistent.
        return o instanceof BottomCrop;
    }

    @Override
    public int hashCode() {
        return 310417275;
    }
}
