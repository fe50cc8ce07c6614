package imageloading;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import ea.e_2;
import ea.i_2;

/**
 * glide request
 */
public class GlideRequestManager extends RequestManager {

    /**
     * Options stored by the manager are always GlideRequestOptions; any other options are applied
     * onto a new instance first.
     */
    @Override
    protected void v(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.v(requestOptions);
        } else {
            super.v(new GlideRequestOptions().apply(requestOptions));
        }
    }

    public GlideRequestManager(Glide glide, e_2 lifecycle,
                               i_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public GlideRequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    /**
     * Forwards to m().
     */
    public GlideRequestBuilder asBitmapRequest() {
        return (GlideRequestBuilder) super.m();
    }

    public GlideRequestBuilder loadUrl(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    /**
     * Every builder is created as GlideRequestBuilder. The casts in j, k and asBitmapRequest hold
     * only while the parent builds them through as().
     */
    @Override
    public GlideRequestBuilder as(Class transcodeClass) {
        return new GlideRequestBuilder(this.glide, this, transcodeClass, this.context);
    }
}
