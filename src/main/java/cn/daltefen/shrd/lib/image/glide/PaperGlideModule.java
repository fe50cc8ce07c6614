package cn.daltefen.shrd.lib.image.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

/**
 * applyOptions makes no change to the builder it is given.
 */
public class PaperGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
