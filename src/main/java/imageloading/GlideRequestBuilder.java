/*
 * RequestBuilder subclass whose overrides only narrow return types to GlideRequestBuilder, so
 * chained calls keep this type and can reach its extra entry points addRequestListener, loadUri
 * and loadResourceId. Each cast holds because the superclass methods return this builder or a
 * clone of it, and a clone keeps the runtime class.
 */
package imageloading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * glide request builder
 */
public class GlideRequestBuilder extends RequestBuilder {

    /**
     * Package-private, so only code in this package, such as GlideRequestManager.as, creates
     * builders.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass,
                        Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder addListener(RequestListener listener) {
        // addListener appends to the listeners already set.
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions o) {
        // Merges the given options into this builder's options.
        return (GlideRequestBuilder) super.apply(o);
    }

    @Override
    public GlideRequestBuilder clone() {
        // A copy whose later changes leave this builder untouched.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder decode(Class decodeClass) {
        return (GlideRequestBuilder) super.decode(decodeClass);
    }

    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder encodeQuality(int quality) {
        return (GlideRequestBuilder) super.encodeQuality(quality);
    }

    /**
     * Forwards to listener. Kept apart from addListener, which also takes a RequestListener.
     */
    public GlideRequestBuilder addRequestListener(RequestListener i) {
        // listener replaces every listener set before, where addListener appends; GlideImageLoader
        // uses this form.
        return (GlideRequestBuilder) super.listener(i);
    }

    public GlideRequestBuilder loadUri(Uri s) {
        // Routes to the Uri overload of load.
        return (GlideRequestBuilder) super.load(s);
    }

    public GlideRequestBuilder loadResourceId(Integer s) {
        // Routes to the Integer overload, which loads an Android resource id.
        return (GlideRequestBuilder) super.load(s);
    }

    @Override
    public GlideRequestBuilder load(Object o) {
        // Generic model; Glide picks the loader from the object's runtime type.
        return (GlideRequestBuilder) super.load(o);
    }

    @Override
    public GlideRequestBuilder load(String s) {
        return (GlideRequestBuilder) super.load(s);
    }

    @Override
    public GlideRequestBuilder optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder optionalCircleCrop() {
        // Optional transforms are skipped, not failed, for resource types they cannot handle.
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        // override(200, 100) decodes at 200x100 px instead of the target's size.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder override(int size) {
        // Uses the same size for width and height: override(96) equals override(96, 96).
        return (GlideRequestBuilder) super.override(size);
    }

    @Override
    public GlideRequestBuilder placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder signature(Key transformation) {
        return (GlideRequestBuilder) super.signature(transformation);
    }

    @Override
    public GlideRequestBuilder sizeMultiplier(float quality) {
        // Glide accepts only 0 to 1 here; 0.5 loads at half the target size.
        return (GlideRequestBuilder) super.sizeMultiplier(quality);
    }

    @Override
    public GlideRequestBuilder skipMemoryCache(boolean isLruStrategy) {
        // true skips the memory cache for this request.
        return (GlideRequestBuilder) super.skipMemoryCache(isLruStrategy);
    }

    @Override
    public GlideRequestBuilder transform(Transformation requestClass) {
        return (GlideRequestBuilder) super.transform(requestClass);
    }

    @Override
    public GlideRequestBuilder useAnimationPool(boolean isOptional) {
        return (GlideRequestBuilder) super.useAnimationPool(isOptional);
    }
}
