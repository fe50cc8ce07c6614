/*
 * Makes a share image for a special topic by copying its cached cover into the share cache and
 * emitting the file path. The Single runs on an io thread and delivers on the main thread. Errors
 * reach the subscriber as onError with a localized message.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.common.ShareUtils;
import image.ImageLoader;
import app.rx.CacheDirs;
import app.toast.FileUtils2;
import app.toast.DiskCache;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ShareInfo;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class SpecialSharePoster extends ShareBase {

  public static Single buildSpecialPoster(Context context, ShareInfo shareInfo) {
    return createSpecialPoster(context, shareInfo);
  }

  public static Single<String> createSpecialPoster(Context context, ShareInfo shareInfo) {
    return Single.<String>create(emitter -> saveSpecialPoster(shareInfo, emitter))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
  }

  /**
   * 保存专题分享图片
   */
  private static void saveSpecialPoster(ShareInfo shareInfo, SingleEmitter<String> emitter)
      throws Exception {
    DiskCache shareCache = CacheDirs.getShareCache();
    String picUrl = shareInfo.getSpecialCoverPic();
    // The key is title plus cover URL, stored as .jpg; a cache hit emits the existing path without
    // touching the image.
    String key = shareInfo.getTitle() + picUrl;
    File cacheFile = shareCache.getFile(key, ".jpg");
    if (!cacheFile.exists()) {
      File picFile = ImageLoader.getInstance().getCachedFile(picUrl);
      if (picFile == null) {
        if (TextUtils.isEmpty(picUrl)) {
          Log.e(ShareUtils.TAG, "specialCoverPic is Empty");
        }
        // A thrown exception becomes onError; a subscriber that is already disposed gets an empty
        // path.
        if (!emitter.isDisposed()) {
          throw new Exception(getResString(R.string.cover_image_missing));
        } else {
          emitter.onSuccess("");
          return;
        }
      }
      // The cover file is copied to a temp file named by the key's hashCode, stored in the share
      // cache under the key, and the cached file's path is emitted.
      File newFile = new File(CacheDirs.getTempDir(), key.hashCode() + ".jpg");
      FileUtils2.copyFile(picFile, newFile, null);
      shareCache.store(key, ".jpg", newFile);
      cacheFile = shareCache.getFile(key, ".jpg");
    }
    emitter.onSuccess(cacheFile.getAbsolutePath());
  }
}
