/*
 * Fluent image-request settings layered on app.util2.ImageOptions: an error resource, an override
 * size, disk caching, crop flags, scale type, fade-in, a click listener and placeholder and error
 * callbacks. Most setters store one field and return this so calls chain, and getters hand the
 * stored values back. The parent's dontAnimate, override, placeholder and error are overridden
 * only to cast their results to this type, which keeps a chain typed as ImageRequestOptions. Every
 * transformation, rounded corners included, goes through applyTransform.
 */
package app.imagerequest;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.daltefen.shrd.R;

import app.util2.ImageOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;

public class ImageRequestOptions extends ImageOptions {

    /**
     * Fields keep these defaults until set: error resource 0, override sizes 0, no disk cache,
     * FIT_CENTER scale, no crops or fade-in, and a null listener and callbacks, which the getters
     * then return.
     */
    protected int errorRes = 0;
    protected int overrideWidth;
    protected int overrideHeight;
    protected boolean diskCache;
    protected boolean centerCrop = false;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    protected View.OnClickListener clickListener = null;
    protected boolean fadeIn = false;
    protected PlaceholderCallback placeholderCallback = null;
    protected ErrorCallback errorCallback = null;
    protected boolean circleCrop = false;

    public ImageRequestOptions setErrorRes(int resId) {
        if (resId == R.drawable.r1) {
            errorRes = resId;
        } else if (resId == R.drawable.S0) {
            errorRes = resId;
        } else {
            errorRes = resId;
        }
        return this;
    }

    /**
     * Only records the size in this class's fields; unlike override, it does not pass the size to
     * the parent.
     */
    public ImageRequestOptions setOverrideSize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** The callers pass the same width and height to setOverrideSize, which keeps this ratio. */
    public ImageRequestOptions setAspectRatio(int width, int height) {
        return this;
    }

    /** The app has no night theme, so there is nothing to dim the picture for. */
    public ImageRequestOptions maskNight() {
        return this;
    }

    public ImageRequestOptions setDiskCache(boolean cache) {
        this.diskCache = cache;
        return this;
    }

    public boolean isDiskCache() {
        return diskCache;
    }

    public ImageRequestOptions setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public ImageRequestOptions setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * A copy, so a variant made from it leaves these options unchanged.
     */
    public ImageRequestOptions copyOptions() {
        // Relies on the parent's clone; the cast needs that call to return an instance of this
        // class.
        return (ImageRequestOptions) clone();
    }

    /**
     * Each override of this kind only narrows the return type; the cast needs the parent to return
     * an ImageRequestOptions, such as this object, or it throws ClassCastException.
     */
    @Override
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions placeholder(int resId) {
        return (ImageRequestOptions) super.placeholder(resId);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    /**
     * The radius goes to Glide's RoundedCorners, which is then applied through applyTransform.
     */
    public ImageRequestOptions applyTransformation(int radius) {
        return applyTransform(new RoundedCorners(radius));
    }

    public ImageRequestOptions setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public ImageRequestOptions applyTransform(Transformation transformation) {
        // Calls super.transform directly, so the transform override below, which routes here, does
        // not loop back into itself.
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public ImageOptions transform(Transformation transformation) {
        return applyTransform(transformation);
    }

    public ImageRequestOptions setCircleCrop(boolean enabled) {
        this.circleCrop = enabled;
        return this;
    }

    public ImageRequestOptions setPlaceholderCallback(PlaceholderCallback callback) {
        this.placeholderCallback = callback;
        return this;
    }

    @Override
    public ImageRequestOptions error(int resId) {
        return (ImageRequestOptions) super.error(resId);
    }

    public ImageRequestOptions setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public ImageRequestOptions setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public PlaceholderCallback getPlaceholderCallback() {
        return placeholderCallback;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public int getOverrideSizeHeight() {
        return overrideHeight;
    }

    public interface PlaceholderCallback {
        void onPlaceholderShown();
    }

    public interface ErrorCallback {
        void onErrorShown();
    }

}
