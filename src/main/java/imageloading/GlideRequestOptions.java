/*
 * RequestOptions subclass whose overrides only narrow return types, so chained option calls stay
 * GlideRequestOptions. GlideRequestManager stores its default options as this type, converting
 * other RequestOptions with apply. The casts hold because each superclass method returns these
 * options or, when auto-clone is on, a clone, and clone keeps the runtime class.
 */
package imageloading;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * glide 请求配置增强类
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        // Drawable shown while the request runs.
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        // Priority orders this request among pending loads.
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        // Values are keyed by Option; setting the same option again overwrites it.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key transformation) {
        // The signature key is mixed into the cache key, so a new key forces a fresh load.
        return (GlideRequestOptions) super.signature(transformation);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float quality) {
        return (GlideRequestOptions) super.sizeMultiplier(quality);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean isLruStrategy) {
        return (GlideRequestOptions) super.skipMemoryCache(isLruStrategy);
    }

    @Override
    public GlideRequestOptions transform(Transformation requestClass) {
        return (GlideRequestOptions) super.transform(requestClass);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean isOptional) {
        return (GlideRequestOptions) super.useAnimationPool(isOptional);
    }

    /**
     * GlideRequestManager.setRequestOptions applies foreign RequestOptions onto a new instance of this class
     * through this method.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions o) {
        return (GlideRequestOptions) super.apply(o);
    }

    @Override
    public GlideRequestOptions centerCrop() {
        // centerCrop scales to fill the target and crops the overflow.
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // DiskCacheStrategy.NONE, for example, keeps this load out of the disk cache.
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        // The downsample strategy picks how the source is scaled at decode time.
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        // fitCenter scales to fit inside the target, keeping the aspect ratio.
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        // Optional variants skip resource types they cannot transform instead of failing.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // override(200, 100) fixes the decode size at 200x100 px.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions override(int size) {
        // override(size) uses size for both width and height.
        return (GlideRequestOptions) super.override(size);
    }
}
