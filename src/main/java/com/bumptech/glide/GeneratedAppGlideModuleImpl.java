package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import cn.daltefen.shrd.lib.image.glide.PaperGlideModule;
import imageloading.GlideRequestManager;

/**
 * What Glide's annotation processor writes for an app's AppGlideModule, and which Glide looks up
 * by this name: it applies PaperGlideModule and makes every request manager a
 * GlideRequestManager, the app's generated request API in imageloading/.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final PaperGlideModule appGlideModule = new PaperGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
