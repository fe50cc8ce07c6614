/*
 * Implements ImageLoader on Glide. Views load through loadImage, loadImageInto or loadImageUri,
 * which share one request pipeline built from ImageRequestOptions. downloadImage runs
 * downloadFile, a blocking Glide download-only request, on an io thread and copies the file into
 * MediaStore or a plain file. It then reports on the main thread through ApiCallback after a media
 * scan. Memory calls forward to the Glide singleton from App.appContext.
 */
package imageloading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;

import app.toast.FileUtils2;

import app.imagerequest.ImageRequestOptions;

import app.rx.MediaScanner;

import util.ContextValidator;
import util.MediaStoreHelper;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import image.ImageLoader;
import callback.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    /**
     * Reload-on-click listener; it reads the url and options stored in the view's tags R.id.vg and
     * R.id.ug, so both tags must be set before it fires.
     */
    View.OnClickListener clickListener = this::handleClick;

    /**
     * 点击后按 tag 中保存的地址与配置重新加载图片
     */
    private void handleClick(View v) {
        final ImageView view = (ImageView) v;
        // Turned off first, so later taps do nothing until something makes the view clickable
        // again.
        view.setClickable(false);
        String url = (String) v.getTag(R.id.vg);
        ImageRequestOptions options = (ImageRequestOptions) v.getTag(R.id.ug);
        // A height of 0 means no override, and the layout height is left alone.
        if (options.getOverrideSizeHeight() != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = options.getOverrideSizeHeight();
            view.setLayoutParams(params);
        }
        loadImageInto(url, view, options);
    }

    @Override
    public void trimMemory(int level) {
        GlideHelper.getGlide(App.appContext).trimMemory(level);
    }

    @Override
    public void clearMemory() {
        GlideHelper.getGlide(App.appContext).clearMemory();
    }

    @Override
    public void loadImage(String url, final ImageView view, ImageRequestOptions options) {
        // FIT_CENTER in options counts as unset, so the view's own scale type is copied into
        // options; any other value is pushed onto the view.
        if (options.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            options.setScaleType(view.getScaleType());
        } else {
            view.setScaleType(options.getScaleType());
        }
        // With disk cache on, the view shows FIT_XY while loading, and setResource restores the
        // scale type from options once a drawable arrives: CENTER_CROP becomes FIT_XY, then
        // CENTER_CROP again.
        if (options.isDiskCache()) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        loadImageInto(url, view, options);
    }

    @Override
    public Disposable downloadImage(String path, String url, ApiCallback callback) {
        // onStart runs at once on the caller's thread, before any work is scheduled.
        callback.onStart();
        // The save runs on the io scheduler and reports on the main thread; an exception reaches
        // notifySaveResult with null, so the callback sees false. The returned Disposable lets the
        // caller stop it.
        return Observable.create((ObservableOnSubscribe<Uri>) emitter -> saveImage(url, path, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> notifySaveResult(callback, uri), throwable -> notifySaveResult(callback, null));
    }

    /**
     * 同步下载图片文件,失败时返回 null
     */
    @Override
    public File downloadFile(String url) {
        // A downloadOnly builder, so get() yields a File from Glide's cache; the call blocks,
        // which is why saveImage runs it on an io thread.
        FutureTarget task = GlideHelper.getRequestManager(App.appContext).asBitmapRequest().load(url).submit();
        File result = null;
        try {
            result = (File) task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the target frees the request whether get() succeeded or threw.
        GlideHelper.getRequestManager(App.appContext).clear(task);
        return result;
    }

    /**
     * Android 10 及以上保存到 MediaStore,
     * 其余版本复制为 savePath 下的文件
     */
    private void saveImage(String url, String savePath, ObservableEmitter<Uri> emitter) {
        File file = downloadFile(url);//下载一份
        boolean result;
        // The file name is the url's last path segment: ".../img/cat.jpg" gives "cat.jpg".
        String savePicName = Uri.parse(url).getLastPathSegment();
        if (Build.VERSION.SDK_INT >= 29) {
            // No MediaStore entry is created when the download failed; result then stays false.
            Uri mediaUri = file != null ? MediaStoreHelper.createImageUri(App.appContext, savePicName, savePath) : null;
            result = file != null && MediaStoreHelper.copyToUri(file.getAbsolutePath(), mediaUri);
            // One onNext, null on failure, then onComplete.
            emitter.onNext(result ? mediaUri : null);
        } else {
            File saveFile = new File(savePath, savePicName);
            result = false;
            if (file != null) {
                // The target file is prepared before copying, and the copy runs only when the
                // download produced a file.
                FileUtils2.prepareFile(saveFile);
                result = FileUtils2.copy(file, saveFile, GlideImageLoader::alwaysTrue);
            }
            emitter.onNext(result ? Uri.fromFile(saveFile) : null);
        }
        emitter.onComplete();
    }

    /**
     * 保存成功时通知媒体库,并回调保存结果
     *
     * @param callback 保存结果
     * @param uri      保存后的 uri
     */
    private static void notifySaveResult(ApiCallback callback, Uri uri) {
        // A null uri means the save failed; the media scan runs only on success, and onResult
        // comes before onFinish.
        boolean isSuccess = uri != null;
        if (isSuccess) {
            MediaScanner.scanFile(App.appContext, uri);
        }
        callback.onResult(isSuccess);
        callback.onFinish();
    }

    @Override
    public void loadImageUri(Uri uri, ImageView view, ImageRequestOptions options) {
        // The view is made visible even when the context check fails and nothing loads.
        view.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        if (ContextValidator.isValid(context)) {
            final ImageRequestOptions finalOptions = options;
            GlideHelper.getRequestManager(context).asDrawable().loadUri(uri)
                    .apply(options)
                    .addRequestListener(new RequestListener<Drawable>() {
                        // Both listener methods return false, so Glide still sets the error
                        // drawable or resource on the target; the listener only adds the error
                        // callback.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (options.getErrorCallback() != null) {
                                options.getErrorCallback().onErrorShown();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new ImageViewTarget<Drawable>(view) {

                        @Override
                        protected void setResource(Drawable resource) {
                            ((ImageView) view).setImageDrawable(resource);
                            // Only a real drawable restores the scale type set aside during
                            // loading and fires the placeholder callback.
                            if (resource != null && finalOptions.isDiskCache()) {
                                ((ImageView) view).setScaleType(finalOptions.getScaleType());
                            }
                            if (resource != null && finalOptions.getPlaceholderCallback() != null) {
                                finalOptions.getPlaceholderCallback().onPlaceholderShown();
                            }
                        }
                    });

            // The click listener is set only when options carry one, and only after the request is
            // started.
            if (options.getClickListener() != null) {
                view.setOnClickListener(options.getClickListener());
            }
        }
    }

    protected void loadImageInto(String url, final ImageView view, ImageRequestOptions options) {
        view.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        // Nothing is requested when ContextValidator rejects the view's context, and the click
        // listener is then not set either.
        if (ContextValidator.isValid(context)) {
            final ImageRequestOptions finalOptions = options;
            // listener() through addRequestListener replaces any earlier listeners on this builder
            // instead of adding one.
            GlideHelper.getRequestManager(context).asDrawable().load(url)
                    .apply(options)
                    .addRequestListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (options.getErrorCallback() != null) {
                                options.getErrorCallback().onErrorShown();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new ImageViewTarget<Drawable>(view) {
                        @Override
                        protected void setResource(Drawable resource) {
                            ((ImageView) view).setImageDrawable(resource);
                            if (resource != null && finalOptions.isDiskCache()) {
                                ((ImageView) view).setScaleType(finalOptions.getScaleType());
                            }
                            if (resource != null && finalOptions.getPlaceholderCallback() != null) {
                                finalOptions.getPlaceholderCallback().onPlaceholderShown();
                            }
                        }
                    });

            if (options.getClickListener() != null) {
                view.setOnClickListener(options.getClickListener());
            }
        }
    }

    /**
     * Constant true handed to FileUtils2.copy as its third argument.
     */
    private static boolean alwaysTrue() {
        return true;
    }
}
