/*
 * RequestManager subclass that makes every builder it creates a GlideRequestBuilder and keeps its
 * default options as GlideRequestOptions, so GlideImageLoader and GlideHelper can chain on the
 * narrower types.
 */
package imageloading;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * glide request
 */
public class GlideRequestManager extends RequestManager {

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options already of this class are stored as given; any other RequestOptions are copied
        // onto a fresh GlideRequestOptions through apply.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    /**
     * Forwards to downloadOnly().
     */
    public GlideRequestBuilder asBitmapRequest() {
        // downloadOnly builds a File request, so the builder yields a downloaded file rather than
        // a bitmap.
        return (GlideRequestBuilder) super.downloadOnly();
    }

    public GlideRequestBuilder loadUrl(String url) {
        // load(String) goes through asDrawable, so this builder decodes a Drawable.
        return (GlideRequestBuilder) super.load(url);
    }

    /**
     * Every builder is created as GlideRequestBuilder. The casts in asBitmap, asDrawable and asBitmapRequest hold
     * only while the parent builds them through as().
     */
    @Override
    public GlideRequestBuilder as(Class transcodeClass) {
        return new GlideRequestBuilder(this.glide, this, transcodeClass, this.context);
    }
}
