/*
 * Glide bitmap transformation that scales and crops the image around its centre to the target size
 * by calling TransformUtils.centerCrop. Identity is per class: equals accepts any CenterCrop,
 * hashCode is a fixed constant and the disk-cache key holds only the class's fixed bytes, so every
 * instance shares cached results.
 */
package cn.daltefen.shrd.lib.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import transform.TransformUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CenterCrop extends BitmapTransformation {

    /**
     * These bytes go into the key in updateDiskCacheKey. Changing the string makes earlier keyed results stop
     * matching.
     */
    private static final byte[] idBytes = "CenterCrop".getBytes(Key.CHARSET);

    /**
     * The context parameter is unused; the call simply chains to the empty constructor.
     */
    @Deprecated
    public CenterCrop(Context context) {
        this();
    }

    public CenterCrop() {}

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are the size Glide asks for; all crop work lives in
        // TransformUtils.
        return TransformUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends on type alone, matching the constant hashCode below.
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return -1140022107;
    }
}
