package cn.daltefen.shrd.lib.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import p9.b_2;

import s9.d_2;

import transform.TransformUtils;

import y9.f_2;

/**
 * Passes a fixed fraction and offsets to TransformUtils.transitionTransparentTop.
 */
public class TransitionTransparentTop extends f_2 {

    /**
     * These bytes alone form the key in b. The three fields below do not enter it.
     */
    private static final byte[] idBytes = "TransitionTransparentTop".getBytes(b_2.a);

    float fraction = 0.3333333F;
    int offsetX = 0;
    int offsetY = -1;

    @Deprecated
    public TransitionTransparentTop(Context context) {
        this();
    }

    public TransitionTransparentTop() {}

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap c(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not passed on. The result depends only on fraction, offsetX
        // and offsetY.
        return TransformUtils.transitionTransparentTop(pool, toTransform, fraction, offsetX, offsetY);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransitionTransparentTop;
    }

    @Override
    public int hashCode() {
        return 524277093;
    }
}
