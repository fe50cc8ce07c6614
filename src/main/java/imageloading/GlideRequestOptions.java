package imageloading;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import p9.b_2;
import p9.c_2;
import p9.g_2;

/**
 * glide 请求配置增强类
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * Each override only narrows the return type to GlideRequestOptions, so chained calls keep
     * this type. Every cast holds only while the parent returns an instance of this class, either
     * itself or a copy. This class is final, so this list of methods cannot be extended by
     * subclassing.
     */
    @Override
    public GlideRequestOptions U(Drawable drawable) {
        return (GlideRequestOptions) super.U(drawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions a0(c_2 option, Object value) {
        return (GlideRequestOptions) super.a0(option, value);
    }

    @Override
    public GlideRequestOptions b0(b_2 transformation) {
        return (GlideRequestOptions) super.b0(transformation);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float quality) {
        return (GlideRequestOptions) super.sizeMultiplier(quality);
    }

    @Override
    public GlideRequestOptions d0(boolean isLruStrategy) {
        return (GlideRequestOptions) super.d0(isLruStrategy);
    }

    @Override
    public GlideRequestOptions g0(g_2 requestClass) {
        return (GlideRequestOptions) super.g0(requestClass);
    }

    @Override
    public GlideRequestOptions i0(boolean isOptional) {
        return (GlideRequestOptions) super.i0(isOptional);
    }

    /**
     * GlideRequestManager.v applies foreign RequestOptions onto a new instance of this class
     * through this method.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions o) {
        return (GlideRequestOptions) super.apply(o);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * A clone made with Object.clone keeps the runtime class, so the cast holds for copies as
     * well.
     */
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
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions h(int quality) {
        return (GlideRequestOptions) super.h(quality);
    }

    @Override
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions T(int size) {
        return (GlideRequestOptions) super.T(size);
    }
}
