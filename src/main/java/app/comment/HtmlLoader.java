/*
 * Resolves a URL to a local HTML file, looking first in the privacy disk cache and then in
 * ImageLoader's cache, on a stream composed with RxHelper transformers.
 */
package app.comment;

import android.text.TextUtils;

import app.rx.CacheDirs;
import app.rx.RxHelper;
import app.toast.DiskCache;
import app.toast.FileUtils2;

import io.reactivex.Observable;

import java.io.File;

import image.ImageLoader;

public abstract class HtmlLoader {

  /**
   * Checks the disk-cache entry for url plus .html. If that entry is absent, it takes
   * ImageLoader's cached file and puts it under the same key. When neither cache has a file, it
   * returns a File with an empty path instead of null.
   */
  private static File resolveHtmlFile(String url) {
    DiskCache fileCache = CacheDirs.getPrivacyCache();
    File target = fileCache.getFile(url, ".html");
    if (!FileUtils2.isFileExists(target)) {
      target = ImageLoader.getInstance().getCacheFile(url);
      if (target != null) {
        fileCache.put(url, ".html", target);
      }
    }
    if (target == null) {
      target = new File("");
    }
    return target;
  }

  private static Observable asyncHtmlObservable(String url) {
    return RxHelper.fromCallable(() -> resolveHtmlFile(url))
            .compose(RxHelper.ioToMain())
            .compose(RxHelper.errorToEmpty());
  }

  /**
   * Looks only in the disk cache and does not check that the file exists. A null or empty url
   * returns null.
   */
  public static File getCachedHtmlFile(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    return CacheDirs.getPrivacyCache().getFile(url, ".html");
  }

  public static Observable loadHtml(String url) {
    return asyncHtmlObservable(url);
  }
}
