package cn.daltefen.shrd.lib.image.glide;

import android.content.Context;

import com.bumptech.glide.d_2;

import fa.a_2;

/**
 * b makes no change to the builder it is given.
 */
public class PaperGlideModule extends a_2 {

    @Override
    public void b(Context context, d_2 builder) {
    }
}
