/*
 * Renders a song share poster off screen and returns the path of a cached PNG. createSongPoster
 * runs the work in a Single on an io thread and delivers the result on the main thread.
 * saveSharePoster reuses a DiskCache entry keyed by the inputs; on a miss it inflates the poster
 * layout, fills it through an instance of this class, captures it to a bitmap and stores it.
 * Failures reach subscribers as errors with a localized message.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.comment.ScreenshotUtils;
import app.common.ShareUtils;
import image.ImageLoader;
import app.rx.CacheDirs;
import app.toast.QrCodeUtils;
import app.toast.DiskCache;
import screen.ScreenUtils;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.sharesdk.widget.ShareSongTextView;
import cn.daltefen.shrd.sharesdk.widget.ShareSongYaTextView;
import cn.daltefen.shrd.util.ui.BitmapUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class SongSharePoster extends ShareBase {

  /**
   * Views of the inflated poster, set by bindViews from the layout ids.
   */
  public ImageView coverImage;

  public ShareSongYaTextView titleText;

  public ShareSongTextView subtitleText;

  public ImageView qrImage;

  public static Single<String> createSongPoster(
      Context context,
      String who,
      String coverPic,
      String qrContent,
      String coverPoster,
      String lyricStr) {
    // lyricStr is passed on as the poster's subtitle text.
    return Single.<String>create(
            emitter ->
                saveSharePoster(who, coverPic, qrContent, context, lyricStr, emitter))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
  }

  private static void saveSharePoster(
      String who,
      String coverPic,
      String qrContent,
      Context context,
      String title,
      SingleEmitter<String> emitter)
      throws Exception {
    DiskCache shareCache = CacheDirs.getShareCache();
    // The key joins name, cover URL and QR content, so a change to any of them renders a new
    // poster; a cache hit skips all rendering.
    String key = who + coverPic + qrContent;
    File cacheFile = shareCache.getFile(key, ".png");
    if (!cacheFile.exists()) {
      // The cover must already be in ImageLoader's cache; a null file ends the task.
      File picFile = ImageLoader.getInstance().getCachedFile(coverPic);
      if (picFile == null) {
        if (TextUtils.isEmpty(coverPic)) {
          Log.e(ShareUtils.TAG, "coverPic is Empty");
        }
        // A throw inside Single.create reaches the subscriber as onError; if the subscriber is
        // already disposed, an empty path is emitted instead.
        if (!emitter.isDisposed()) {
          throw new Exception(getResString(R.string.cover_image_missing));
        } else {
          emitter.onSuccess("");
          return;
        }
      }
      FileOutputStream fos = null;
      try {
        View view = LayoutInflater.from(context).inflate(R.layout.share_song_poster, null);
        SongSharePoster layout = new SongSharePoster(view);
        layout.coverImage.setImageBitmap(
            BitmapUtils.decodeRoundedBitmap(
                picFile, ScreenUtils.dpToPx(5.0F, view.getContext())));
        layout.titleText.setText(who);
        layout.subtitleText.setText(title);
        ViewGroup.LayoutParams lp = layout.qrImage.getLayoutParams();
        // The QR bitmap is sized to qrImage's layout params as inflated.
        Bitmap qrCode = QrCodeUtils.createQrBitmap(qrContent, lp.width, lp.height);
        // An exception thrown here is caught by the catch below, so subscribers get the
        // share_image_failed message.
        if (qrCode == null) {
          if (!emitter.isDisposed()) {
            throw new Exception(getResString(R.string.qr_code_failed));
          } else {
            emitter.onSuccess("");
            return;
          }
        }
        layout.qrImage.setImageBitmap(qrCode);
        Bitmap bitmap = ScreenshotUtils.capture(view, 750);
        // 保存图片到缓存目录
        File target = new File(CacheDirs.getTempDir(), key.hashCode() + ".png");
        fos = new FileOutputStream(target);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();

        shareCache.store(key, ".png", target);
        cacheFile = shareCache.getFile(key, ".png");
      } catch (Exception e) {
        e.printStackTrace();
        if (!emitter.isDisposed()) {
          throw new Exception(getResString(R.string.share_image_failed));
        } else {
          emitter.onSuccess("");
        }
      } finally {
        // Closes the stream when an exception hit before the close inside the try; a second close
        // on a FileOutputStream has no effect.
        try {
          if (fos != null) {
            fos.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    emitter.onSuccess(cacheFile.getAbsolutePath());
  }

  public static Single createSongShareImage(
      Context context,
      String who,
      String coverPic,
      String qrContent,
      String coverPoster,
      String title) {
    // Delegates unchanged; createSongShareImageAlt does the same.
    return createSongPoster(context, who, coverPic, qrContent, coverPoster, title);
  }

  public static Single createSongShareImageAlt(
      Context context,
      String who,
      String coverPic,
      String qrContent,
      String coverPoster,
      String title) {
    return createSongPoster(context, who, coverPic, qrContent, coverPoster, title);
  }

  public void bindViews(View itemView) {
    coverImage = itemView.findViewById(R.id.cover_image);
    titleText = itemView.findViewById(R.id.title_text);
    subtitleText = itemView.findViewById(R.id.subtitle_text);
    qrImage = itemView.findViewById(R.id.qr_image);
  }

  /**
   * Binds the four poster views of the given root when the object is built.
   */
  SongSharePoster(View itemView) {
    bindViews(itemView);
  }
}
