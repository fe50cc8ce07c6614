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

import p9.b_2;
import p9.c_2;
import p9.g_2;

/**
 * glide request builder
 */
public class GlideRequestBuilder extends RequestBuilder {

    /**
     * Package-private, so instances come only from this package, such as GlideRequestManager.as.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass,
                        Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Like every override here, this narrows the return type so chains stay typed as
     * GlideRequestBuilder. Each cast holds only while the parent returns this builder or an
     * instance of this class.
     */
    @Override
    public GlideRequestBuilder j0(RequestListener listener) {
        return (GlideRequestBuilder) super.j0(listener);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions o) {
        return (GlideRequestBuilder) super.apply(o);
    }

    @Override
    public GlideRequestBuilder clone() {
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
    public GlideRequestBuilder h(int quality) {
        return (GlideRequestBuilder) super.h(quality);
    }

    /**
     * Forwards to w0. Kept apart from j0, which also takes a RequestListener.
     */
    public GlideRequestBuilder addRequestListener(RequestListener i) {
        return (GlideRequestBuilder) super.w0(i);
    }

    /**
     * Typed entry points pick the load overload by model type, so callers need no casts for Uri or
     * resource ids.
     */
    public GlideRequestBuilder loadUri(Uri s) {
        return (GlideRequestBuilder) super.load(s);
    }

    public GlideRequestBuilder loadResourceId(Integer s) {
        return (GlideRequestBuilder) super.load(s);
    }

    /**
     * Overrides for both Object and String keep each load overload returning this type.
     */
    @Override
    public GlideRequestBuilder load(Object o) {
        return (GlideRequestBuilder) super.load(o);
    }

    @Override
    public GlideRequestBuilder load(String s) {
        return (GlideRequestBuilder) super.load(s);
    }

    @Override
    public GlideRequestBuilder N() {
        return (GlideRequestBuilder) super.N();
    }

    @Override
    public GlideRequestBuilder O() {
        return (GlideRequestBuilder) super.O();
    }

    @Override
    public GlideRequestBuilder P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder T(int size) {
        return (GlideRequestBuilder) super.T(size);
    }

    @Override
    public GlideRequestBuilder U(Drawable drawable) {
        return (GlideRequestBuilder) super.U(drawable);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder a0(c_2 option, Object value) {
        return (GlideRequestBuilder) super.a0(option, value);
    }

    @Override
    public GlideRequestBuilder b0(b_2 transformation) {
        return (GlideRequestBuilder) super.b0(transformation);
    }

    @Override
    public GlideRequestBuilder sizeMultiplier(float quality) {
        return (GlideRequestBuilder) super.sizeMultiplier(quality);
    }

    @Override
    public GlideRequestBuilder d0(boolean isLruStrategy) {
        return (GlideRequestBuilder) super.d0(isLruStrategy);
    }

    @Override
    public GlideRequestBuilder g0(g_2 requestClass) {
        return (GlideRequestBuilder) super.g0(requestClass);
    }

    @Override
    public GlideRequestBuilder i0(boolean isOptional) {
        return (GlideRequestBuilder) super.i0(isOptional);
    }
}
