package image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.imagerequest.ImageRequestOptions;

import callback.ApiCallback;

import cn.daltefen.shrd.bean.AdInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import imageloading.GlideImageLoader;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * The app's image loader: loads pictures into views, downloads and saves them, and trims the
 * memory cache. The engine (GlideImageLoader) implements the abstract methods; getInstance()
 * returns it. The static *Options() methods give fresh options for the usual kinds of picture.
 */
public interface ImageLoader {

    // ------------------------------------------------------------
    // Engine
    // ------------------------------------------------------------

    void trimMemory(int level);

    void clearMemory();

    void loadImage(String url, ImageView view, ImageRequestOptions options);

    void loadImageUri(Uri uri, ImageView view, ImageRequestOptions options);

    /** Downloads url (through the image cache) and returns the file, or null on failure. */
    File downloadFile(String url);

    /** Saves the picture at url into the folder path; callback gets the outcome. */
    Disposable downloadImage(String path, String url, ApiCallback callback);

    // ------------------------------------------------------------
    // The instance
    // ------------------------------------------------------------

    final class Holder {
        static final ImageLoader INSTANCE = new GlideImageLoader();

        private Holder() {
        }
    }

    static ImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    static ImageLoader get() {
        return Holder.INSTANCE;
    }

    static ImageLoader instance() {
        return Holder.INSTANCE;
    }

    static ImageLoader getLoader() {
        return Holder.INSTANCE;
    }

    /** A Glide request manager tied to the fragment's lifecycle. */
    static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    static RequestManager with(Context context) {
        return Glide.with(context);
    }

    // ------------------------------------------------------------
    // Options
    // ------------------------------------------------------------

    /** Plain options: the view keeps the scale type set in its layout. */
    static ImageRequestOptions defaultOptions() {
        return new ImageRequestOptions();
    }

    static ImageRequestOptions getDefaultOptions() {
        return defaultOptions();
    }

    static ImageRequestOptions getOptions() {
        return defaultOptions();
    }

    /** User pictures are cut to a circle. */
    static ImageRequestOptions avatarOptions() {
        return new ImageRequestOptions().setCircleCrop(true);
    }

    static ImageRequestOptions iconOptions() {
        return defaultOptions();
    }

    static ImageRequestOptions coverOptions() {
        return new ImageRequestOptions().setCenterCrop(true);
    }

    /** 16:9 home card covers fill their frame. */
    static ImageRequestOptions homeCube16_9() {
        return new ImageRequestOptions().setCenterCrop(true);
    }

    static ImageRequestOptions qrCodeOptions() {
        return defaultOptions();
    }

    /** The welcome ad picture is kept in the disk cache for the next start. */
    static ImageRequestOptions adOptions(AdInfo adInfo) {
        return new ImageRequestOptions().setDiskCache(true);
    }

    // ------------------------------------------------------------
    // Loading into a view
    // ------------------------------------------------------------

    default void load(String url, ImageView view, ImageRequestOptions options) {
        if (view == null) {
            return;
        }
        loadImage(url, view, options == null ? defaultOptions() : options);
    }

    default void load(String url, ImageView view) {
        load(url, view, defaultOptions());
    }

    default void loadImage(String url, ImageView view) {
        load(url, view, defaultOptions());
    }

    default void display(String url, ImageView view, ImageRequestOptions options) {
        load(url, view, options);
    }

    default void displayImage(String url, ImageView view, ImageRequestOptions options) {
        load(url, view, options);
    }

    default void displayImage(String url, ImageView view) {
        load(url, view, defaultOptions());
    }

    default void loadWithOptions(String url, ImageView view, ImageRequestOptions options) {
        load(url, view, options);
    }

    default void displayImageWithOptions(String url, ImageView view, ImageRequestOptions options) {
        load(url, view, options);
    }

    /** Loads url with options into target (a view target of view). */
    default void loadWithTarget(String url, ImageView view, ImageRequestOptions options,
                                com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target) {
        if (view == null) {
            return;
        }
        Glide.with(view).asDrawable().load(url).apply(options == null ? defaultOptions() : options).into(target);
    }

    // ------------------------------------------------------------
    // Files and memory
    // ------------------------------------------------------------

    default File getFile(String url) {
        return downloadFile(url);
    }

    default File getCacheFile(String url) {
        return downloadFile(url);
    }

    default File getCachedFile(String url) {
        return downloadFile(url);
    }

    default Disposable saveImage(String path, String url, ApiCallback callback) {
        return downloadImage(path, url, callback);
    }

    default void clear() {
        clearMemory();
    }

    default void clearMemoryCache() {
        clearMemory();
    }
}
