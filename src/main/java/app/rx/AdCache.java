/*
 * Loads ad creative and video files through the ad DiskCache off the main thread. fetchCached
 * looks the URL up in the cache; if no existing file is found, it asks ImageLoader for one and
 * stores it. fetchObservable runs that lookup on the io scheduler, delivers on the main thread and
 * turns errors into an empty stream. getCachedFile only reads the cache and returns null for an
 * empty URL.
 */
package app.rx;

import android.text.TextUtils;

import app.toast.DiskCache;
import app.toast.FileUtils2;

import cn.daltefen.shrd.bean.AdInfo;

import io.reactivex.Observable;

import java.io.File;

import image.ImageLoader;

/**
 * 广告文件缓存
 */
public abstract class AdCache {
    private static File fetchCached(String url) {
        DiskCache cache = CacheDirs.getAdCache();
        File file = cache.get(url);

        if (!FileUtils2.isExist(file)) {
            file = ImageLoader.get().getFile(url);
            if (file != null) {
                cache.put(url, file);
            }
        }
        // Returns a File with an empty path rather than null, so fromCallable emits it instead of
        // signalling its null-result error.
        return file != null ? file : new File("");
    }

    private static Observable fetchObservable(String url) {
        return RxHelper.fromCallable(() -> fetchCached(url))
                .compose(RxHelper.ioToMain())
                .compose(RxHelper.errorToEmpty());
    }

    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return CacheDirs.getAdCache().get(url);
    }

    public static Observable loadCreative(AdInfo adInfo) {
        return fetchObservable(adInfo.getCreative());
    }

    public static Observable loadVideo(AdInfo adInfo) {
        return fetchObservable(adInfo.getVideoURL());
    }
}
