package cn.daltefen.shrd.lib.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import p9.b_2;

import s9.d_2;

import transform.TransformUtils;

import y9.f_2;

/**
 * Stateless transformation that hands the bitmap and requested size to TransformUtils.bottomCrop.
 */
public class BottomCrop extends f_2 {

    /**
     * These bytes go into the key in b. Changing the string makes earlier keyed results stop
     * matching.
     */
    private static final byte[] idBytes = "BottomCrop".getBytes(b_2.a);

    @Deprecated
    public BottomCrop(Context context) {
        this();
    }

    public BottomCrop() {}

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap c(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformUtils.bottomCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Every instance is equal because the class has no state. hashCode is a constant to match.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BottomCrop;
    }

    @Override
    public int hashCode() {
        return 310417275;
    }
}
