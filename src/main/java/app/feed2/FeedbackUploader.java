/*
 * Uploads a list of media items to an OSS bucket one at a time with resumable requests, then
 * submits a feedback form naming the uploaded objects. showTopics starts the compressed path
 * (startCompressedUpload, compressAndUpload, uploadFileResumable), while appendTopics restarts a
 * failed set on the uncompressed path (appendChannels, uploadItemResumable). Each upload's success
 * callback calls its starter again with uploadItems, which picks the next item not yet COMPLETED,
 * so items go in list order. Meanwhile a 300 ms poll averages progress by size, errors on the
 * first tick that finds an item in FAIL, and at exactly 100 sends one submit request. Item state
 * lives on the Channel objects; upload callbacks write it and the poll reads it.
 */
package app.feed2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.toast.ActivityStack;
import app.toast.FileUtils2;

import app.log.AppLogger;

import app.net.ServiceFactory;

import app.rx.CacheDirs;
import app.rx.RxHelper;

import app.base.BasePresenter;

import util.MediaStoreHelper;
import util.SafeParser;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.OssInfoResp;
import cn.daltefen.shrd.network.PaperService;
import cn.daltefen.shrd.ui.mine.leaknews.state.UploadState;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import channel.Channel;

public class FeedbackUploader extends BasePresenter implements FeedView {

  private final Context context;
  /**
   * Fixed to Locale.US so compressFile formats the ratio with a '.' decimal separator, which
   * SafeParser.toFloat then reads back.
   */
  private final DecimalFormat sizeFormat;

  /**
   * Cached bucket response. Null means it must be fetched before the next upload starts, and
   * getBucketName sets it back to null when it lacks data.
   */
  private OssInfoResp ossInfo;
  /**
   * Only one upload runs at a time: each new upload cancels the task held here before replacing
   * it, and the failure callbacks compare against it.
   */
  private OSSAsyncTask uploadTask;
  private OSSClient ossClient;
  /**
   * Item list last passed to startCompressedUpload or appendChannels; success callbacks pick the
   * next item from it, and sendItemIndex reports positions within it.
   */
  ArrayList uploadItems;
  /**
   * Main-looper handler, created on first use by postItemState.
   */
  Handler handler;

  public FeedbackUploader(ProgressView view, Context context) {
    super(view);
    this.context = context.getApplicationContext();
    sizeFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
  }

  private OssInfoResp fetchOssInfo() {
    return null;
  }

  /**
   * Reports the item's position in uploadItems to the view, or -1 from indexOf when it is not in
   * the list.
   */
  private void sendItemIndex(Channel item, ProgressView view) {
    int currentIndex = uploadItems.indexOf(item);
    view.showStatus(currentIndex);
  }

  /**
   * The state is written at once on the calling thread, which may be an upload callback thread, so
   * the progress poll sees it on its next tick; only the view notification is moved to the main
   * thread.
   */
  private void postItemState(final Channel item, UploadState state) {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    item.uploadState = state;
    handler.post(() -> this.reportItemPosition(item));
  }

  private void reportItemPosition(Channel item) {
    runIfViewAttached(view -> {
      sendItemIndex(item, (ProgressView) view);
    });
  }

  // Size-weighted average progress of all items, in percent
  final float computeTotalProgress(ArrayList items) {
    // count sums each item's completed bytes and weight its total bytes. Example: sizes 100 and
    // 300 at progress 50 and 100 give count 50 + 300 = 350 and weight 400, so 87.5 is returned.
    float count = 0;
    float weight = 0;
    for (Channel item : (ArrayList<Channel>) items) {
      float percent = item.progress * 1.0f / 100f;
      count += percent * item.size;
      weight += item.size;
    }
    // An empty list or all sizes zero gives 0f/0f, which is NaN and never equals 100. When every
    // item is at 100, count and weight are built from the same additions, so the result is exactly
    // 100, as the == 100 tests in the polls need.
    return count * 1.0f / weight * 100;
  }

  private String getBucketName() {
    String bucketName = "";
    // A missing response or missing data throws NullPointerException; the name then stays empty
    // and ossInfo is cleared so the next start fetches it again.
    try {
      bucketName = ossInfo.getData().getBucket();
    } catch (NullPointerException e) {
      ossInfo = null;
    }
    return bucketName;
  }

  /**
   * Directory passed to the OSS SDK as the resumable upload's record directory, under the temp
   * cache; an empty string comes back if it cannot be created.
   */
  private String getUploadDir() {
    File dir = new File(CacheDirs.getTempDir(), "news_leak_video");
    boolean exist = dir.exists();
    if (!exist) {
      exist = dir.mkdirs();
    }
    if (!exist) {
      return "";
    }
    return dir.getPath();
  }

  private void uploadFileResumable(File uploadFile, final Channel item) {
    // The key is made once per item and then kept, so a retry of the same item resumes against the
    // same object name.
    if (TextUtils.isEmpty(item.uploadName)) {
      item.uploadName = generateObjectKey(item);
    }
    final ResumableUploadRequest resumableUpload =
        new ResumableUploadRequest(
            getBucketName(), item.uploadName, uploadFile.getAbsolutePath(), getUploadDir());
    // Keeps the upload record when the task is canceled, so a later request for the same key can
    // resume from it.
    resumableUpload.setDeleteUploadOnCancelling(false);
    resumableUpload.setProgressCallback(
        new OSSProgressCallback<ResumableUploadRequest>() {

          // Progress value that last caused a state post; starts at 0.
          float lastProgress;

          @Override
          public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
            float progress = currentSize * 100f / totalSize;
            item.progress = progress;
            int currentProgress = Math.round(progress);
            // Posts only when the rounded percent moves by at least one. Example: lastProgress
            // 41.6 rounds to 42; 42.4 also rounds to 42 and is skipped, while 42.5 rounds to 43
            // and posts.
            if (Math.abs(currentProgress - Math.round(lastProgress)) >= 1) {
              lastProgress = progress;
              postItemState(item, UploadState.UPLOADING);
            }
            AppLogger.debugTag("upload progress ", item.progress);
          }
        });
    // Cancels any earlier task before uploadTask is reassigned; that task's cancel failure is then
    // dropped by the check in onFailure.
    if (uploadTask != null) {
      uploadTask.cancel();
    }
    // Marks the item UPLOADING right away, before any progress arrives.
    postItemState(item, UploadState.UPLOADING);
    uploadTask =
        getOssClient()
            .asyncResumableUpload(
                resumableUpload,
                new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                  @Override
                  public void onSuccess(
                      ResumableUploadRequest request, ResumableUploadResult result) {
                    AppLogger.debugTag("upload success ", result.toString());
                    // Set to exactly 100 so computeTotalProgress can reach exactly 100 once all
                    // items succeed.
                    item.progress = 100;
                    postItemState(item, UploadState.COMPLETED);
                    // Chains to the next item not yet COMPLETED; when all are COMPLETED the call
                    // returns without starting anything.
                    startCompressedUpload(uploadItems);
                    uploadFile.delete();
                  }

                  @Override
                  public void onFailure(
                      ResumableUploadRequest request,
                      ClientException clientException,
                      ServiceException serviceException) {
                    // 失败;
                    String cause = "null";
                    if (clientException != null) {
                      // A cancel reported while uploadTask is not canceled belongs to a task
                      // already replaced by a newer upload, so it is dropped. A cancel made
                      // through refreshComplete falls through and marks the item FAIL.
                      if (!uploadTask.isCanceled() && clientException.isCanceledException()) {
                        return;
                      }
                      cause = clientException.getMessage();
                    }
                    // A service error message overrides a client one.
                    if (serviceException != null) {
                      cause = serviceException.getMessage();
                    }
                    AppLogger.debugTag("upload fail ", cause);
                    // FAIL makes the progress poll in showTopics or appendTopics error on its next
                    // tick.
                    postItemState(item, UploadState.FAIL);
                  }
                });
  }

  /**
   * Uploads straight from the item's content uri, without compression; otherwise it matches
   * uploadFileResumable, and its success chains through appendChannels.
   */
  private void uploadItemResumable(final Channel item) {
    if (TextUtils.isEmpty(item.uploadName)) {
      item.uploadName = generateObjectKey(item);
    }
    final ResumableUploadRequest resumableUpload =
        new ResumableUploadRequest(getBucketName(), item.uploadName, item.uri, getUploadDir());
    resumableUpload.setDeleteUploadOnCancelling(false);
    resumableUpload.setProgressCallback(
        new OSSProgressCallback<ResumableUploadRequest>() {

          float lastProgress;

          @Override
          public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
            float progress = currentSize * 100f / totalSize;
            // The size of the bytes actually sent, so the weights and ossFileSize match them.
            item.size = totalSize;
            item.progress = progress;
            int currentProgress = Math.round(progress);
            if (Math.abs(currentProgress - Math.round(lastProgress)) >= 1) {
              lastProgress = progress;
              postItemState(item, UploadState.UPLOADING);
            }
            AppLogger.debugTag("upload progress ", item.progress);
          }
        });
    if (uploadTask != null) {
      uploadTask.cancel();
    }
    postItemState(item, UploadState.UPLOADING);
    uploadTask =
        getOssClient()
            .asyncResumableUpload(
                resumableUpload,
                new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                  @Override
                  public void onSuccess(
                      ResumableUploadRequest request, ResumableUploadResult result) {
                    AppLogger.debugTag("upload success ", result.toString());
                    item.progress = 100;
                    postItemState(item, UploadState.COMPLETED);
                    // Chains to the next item not yet COMPLETED on this uncompressed path.
                    appendChannels(uploadItems);
                    notifyUploadComplete();
                  }

                  @Override
                  public void onFailure(
                      ResumableUploadRequest request,
                      ClientException clientException,
                      ServiceException serviceException) {
                    // 失败;
                    String cause = "null";
                    if (clientException != null) {
                      if (!uploadTask.isCanceled() && clientException.isCanceledException()) {
                        return;
                      }
                      cause = clientException.getMessage();
                    }
                    if (serviceException != null) {
                      cause = serviceException.getMessage();
                    }
                    // notifyUploadFailed runs only for failures that are not cancellations, while
                    // both kinds still mark the item FAIL.
                    if (clientException == null || !clientException.isCanceledException()) {
                      notifyUploadFailed();
                    }
                    AppLogger.debugTag("upload fail ", cause);
                    postItemState(item, UploadState.FAIL);
                  }
                });
  }

  private void notifyUploadFailed() {}

  private void notifyUploadComplete() {}

  /**
   * Produces keys of the form feedBack/<epoch millis>.<extension>.
   */
  private String generateObjectKey(Channel channel) {
    return "feedBack/" + System.currentTimeMillis() + "." + channel.extension;
  }

  private File compressFile(Uri uri) throws IOException {
    File src = MediaStoreHelper.getFileFromUri(ActivityStack.getAppContext(), uri);

    // Files of 4 MB or more are compressed
    final long outSize = 4194304L;
    String srcPath = src.getPath();
    // An empty path or a file under 4194304 bytes is returned unchanged.
    if (TextUtils.isEmpty(srcPath) || FileUtils2.getSize(srcPath) < outSize) {
      return src;
    }
    // Quality scales with how far the file is over the limit: a 10485760-byte file gives 4194304 /
    // 10485760 = 0.4, formatted as "0.40", so quality is 0.4 * 95 = 38.
    String format = sizeFormat.format(outSize * 1.f / FileUtils2.getSize(srcPath));
    int quality = (int) (SafeParser.toFloat(format) * 95 * 1f);
    return new Compressor(ActivityStack.getAppContext())
        .setQuality(quality)
        .compressToFile(new File(srcPath));
  }

  /**
   * Starts the compressed path for the first item that is not COMPLETED, fetching bucket info
   * first when none is cached; does nothing once every item is COMPLETED.
   */
  public void startCompressedUpload(ArrayList items) {
    uploadItems = items;
    Channel targetItem = null;
    for (Channel item : (ArrayList<Channel>) items) {
      if (item.uploadState != UploadState.COMPLETED) {
        targetItem = item;
        break;
      }
    }
    if (targetItem == null) {
      return;
    }
    final Channel pendingItem = targetItem;
    // The fetch goes through RxHelper's transformer; a failed fetch marks the item FAIL instead of
    // uploading.
    if (ossInfo == null) {
      Disposable d =
          RxHelper.fromCallable(
                  () -> {
                    return fetchOssInfo();
                  })
              .compose(RxHelper.ioToMain())
              .subscribe(
                  new Consumer<OssInfoResp>() {
                    @Override
                    public void accept(OssInfoResp ossInfoResp) {
                      ossInfo = ossInfoResp;
                      compressAndUpload(pendingItem);
                    }
                  },
                  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                      postItemState(pendingItem, UploadState.FAIL);
                    }
                  });
      disposables.add(d);
    } else {
      compressAndUpload(pendingItem);
    }
  }

  /**
   * Compresses on the io scheduler, then on the main thread records the compressed length as the
   * item's size, so progress weights and ossFileSize match the bytes sent, and starts the upload.
   * A compression error marks the item FAIL.
   */
  public void compressAndUpload(final Channel item) {
    Observable.just(item.uri)
        .map((uri) -> compressFile(uri))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<File>() {
              @Override
              public void accept(File file) {
                item.size = file.length();
                uploadFileResumable(file, item);
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                postItemState(item, UploadState.FAIL);
              }
            });
  }

  /**
   * Deletes the item's uploaded object from the bucket. Without an uploadName nothing was uploaded
   * and no request is sent. Failures are only logged.
   */
  @Override
  public void showContent(Channel item) {
    if (TextUtils.isEmpty(item.uploadName)) {
      return;
    }
    DeleteObjectRequest delete = new DeleteObjectRequest(getBucketName(), item.uploadName);
    getOssClient()
        .asyncDeleteObject(
            delete,
            new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
              @Override
              public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                AppLogger.debugTag("delete success ", result.toString());
              }

              @Override
              public void onFailure(
                  DeleteObjectRequest request,
                  ClientException clientException,
                  ServiceException serviceException) {
                // 请求异常。
                String cause = "null";
                if (clientException != null) {
                  cause = clientException.getMessage();
                }
                if (serviceException != null) {
                  // A service error message overrides a client one; either way the failure is only
                  // logged.
                  cause = serviceException.getMessage();
                }
                AppLogger.debugTag("delete fail ", cause);
              }
            });
  }

  @Override
  public boolean isEmpty() {
    if (uploadItems != null) {
      for (Channel pre : (ArrayList<Channel>) uploadItems) {
        if (pre.uploadState == UploadState.UPLOADING) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void showChannels(ArrayList items) {
    for (Channel item : (ArrayList<Channel>) items) {
      showContent(item);
    }
  }

  @Override
  public void appendChannels(ArrayList items) {
    // Uncompressed counterpart of startCompressedUpload: picks the first item not COMPLETED and
    // uploads it with uploadItemResumable.
    uploadItems = items;
    Channel targetItem = null;
    for (Channel item : (ArrayList<Channel>) items) {
      if (item.uploadState != UploadState.COMPLETED) {
        targetItem = item;
        break;
      }
    }
    if (targetItem == null) {
      return;
    }
    final Channel pendingItem = targetItem;
    if (ossInfo == null) {
      Disposable d =
          RxHelper.fromCallable(
                  () -> {
                    return fetchOssInfo();
                  })
              .compose(RxHelper.ioToMain())
              .subscribe(
                  new Consumer<OssInfoResp>() {
                    @Override
                    public void accept(OssInfoResp ossInfoResp) {
                      ossInfo = ossInfoResp;
                      uploadItemResumable(pendingItem);
                    }
                  },
                  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                      postItemState(pendingItem, UploadState.FAIL);
                    }
                  });
      disposables.add(d);
    } else {
      uploadItemResumable(pendingItem);
    }
  }

  private OSSClient getOssClient() {
    return ossClient;
  }

  @Override
  public void refreshComplete() {
    // Cancels the current upload only while it is still running. Its failure callback then sees
    // uploadTask canceled and marks the item FAIL, which ends the progress poll with an error.
    if (uploadTask != null) {
      if (!uploadTask.isCompleted() && !uploadTask.isCanceled()) {
        uploadTask.cancel();
      }
    }
  }

  @Override
  public void showTopics(
      final String title,
      final String content,
      final String phone,
      final String reporterId,
      final String wechat,
      final ArrayList channels) {
    // Resets every item, starts the compressed uploads, and polls every 300 ms until the total is
    // exactly 100, then submits the form once.
    for (Channel item : (ArrayList<Channel>) channels) {
      item.reset();
    }
    startCompressedUpload(channels);
    // The poll reads Channel fields written by the upload callbacks, and its subscription is added
    // to disposables.
    Observable.interval(300, TimeUnit.MILLISECONDS)
        .doOnSubscribe((d) -> trackUploadDisposable(d))
        .map((aLong) -> computeTotalProgress(channels))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(
            new Consumer<Float>() {
              @Override
              public void accept(Float progress) {
                showScroll(progress);
              }

              public void showScroll(final Float progress) {
                runIfViewAttached(
                    (view) -> {
                      ((ProgressView) view).setScrollOffset(progress);
                    });
              }
            })
        .doOnNext(
            new Consumer<Float>() {
              @Override
              public void accept(Float aFloat) throws Exception {
                // Throwing here turns any FAIL item into an error, which singleOrError passes to
                // the subscriber in place of a submit.
                for (Channel item : (ArrayList<Channel>) channels) {
                  if (item.uploadState == UploadState.FAIL) {
                    throw new Exception("upload state fail");
                  }
                }
              }
            })
        .takeUntil((Predicate<Float>) (progress) -> isProgressComplete(progress))
        .filter((progress) -> isProgressDone(progress))
        .map(
            new Function<Float, Map>() {
              @Override
              public Map apply(Float aLong) {
                Map body = new HashMap();
                body.put("title", title);
                body.put("feedbackContent", content);
                body.put("mobile", phone);
                body.put("wechat", wechat);
                body.put("deviceBrand", Build.BRAND);
                body.put("deviceType", Build.MODEL);
                body.put("reporterId", reporterId);
                body.put("feedbackType", "2");
                List fileList = new ArrayList();
                for (Channel channel : (ArrayList<Channel>) channels) {
                  Map param = new HashMap();
                  // ossFileSize is the compressed length set in compressAndUpload; ossFileType is
                  // "1" on this path.
                  param.put("ossFileSize", channel.size);
                  param.put("ossFileType", "1");
                  param.put("ossName", channel.uploadName);
                  fileList.add(param);
                }
                body.put("ossFile", fileList);
                return body;
              }
            })
        .concatMap(
            new Function<Map, ObservableSource<BaseInfo>>() {
              @Override
              public ObservableSource<BaseInfo> apply(Map map) {
                return ServiceFactory.getInstance()
                    .getService(PaperService.class)
                    .userFeedbackSubmit(map)
                    .compose(RxHelper.ioToMainTransformer());
              }
            })
        .singleOrError()
        .subscribe(new FeedbackSubmitSubscriber(FeedbackUploader.this, channels));
  }

  @Override
  public void appendTopics(
      final String title,
      final String content,
      final String phone,
      final String reporterId,
      final String wechat,
      final ArrayList channels) {
    // Uploads restart only if some item is FAIL. appendChannels picks the first non-COMPLETED item
    // itself, so one call is enough and the loop stops at the first FAIL.
    for (Channel channel : (ArrayList<Channel>) channels) {
      if (channel.uploadState == UploadState.FAIL) {
        appendChannels(channels);
        break;
      }
    }

    // Same 300 ms poll as showTopics: it errors on any FAIL and submits once the total is exactly
    // 100.
    Observable.interval(300, TimeUnit.MILLISECONDS)
        .doOnSubscribe((d) -> trackSubmitDisposable(d))
        .map((aLong) -> computeTotalProgress(channels))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(
            new Consumer<Float>() {
              @Override
              public void accept(Float progress) {
                showScroll(progress);
              }

              public void showScroll(final Float progress) {
                runIfViewAttached(
                    (view) -> {
                      ((ProgressView) view).setScrollOffset(progress);
                    });
              }
            })
        .doOnNext(
            new Consumer<Float>() {
              @Override
              public void accept(Float aFloat) throws Exception {
                for (Channel item : (ArrayList<Channel>) channels) {
                  if (item.uploadState == UploadState.FAIL) {
                    throw new Exception("upload state fail");
                  }
                }
              }
            })
        .takeUntil((Predicate<Float>) (progress) -> isSubmitProgressComplete(progress))
        .filter((progress) -> isSubmitProgressDone(progress))
        .map(
            new Function<Float, Map>() {
              @Override
              public Map apply(Float aLong) {
                Map body = new HashMap();
                body.put("title", title);
                body.put("feedbackContent", content);
                body.put("mobile", phone);
                body.put("wechat", wechat);
                body.put("reporterId", reporterId);
                body.put("deviceBrand", Build.BRAND);
                body.put("deviceType", Build.MODEL);
                body.put("feedbackType", "2");
                List fileList = new ArrayList();
                for (Channel channel : (ArrayList<Channel>) channels) {
                  Map param = new HashMap();
                  param.put("ossFileSize", channel.size);
                  // ossFileType is "2" here; ossFileSize is whatever size the item last received,
                  // which uploadItemResumable sets from the SDK's totalSize.
                  param.put("ossFileType", "2");
                  param.put("ossName", channel.uploadName);
                  fileList.add(param);
                }
                body.put("ossFile", fileList);
                return body;
              }
            })
        .concatMap(
            new Function<Map, ObservableSource<BaseInfo>>() {
              @Override
              public ObservableSource<BaseInfo> apply(Map map) {
                return ServiceFactory.getInstance()
                    .getService(PaperService.class)
                    .userFeedbackSubmit(map)
                    .compose(RxHelper.ioToMainTransformer());
              }
            })
        .singleOrError()
        .subscribe(new UploadProgressSubscriber(FeedbackUploader.this, channels));
  }

  private void trackUploadDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Exact float equality, so the poll ends only on exactly 100, which computeTotalProgress yields
   * once every item's progress is 100.
   */
  private static boolean isProgressComplete(Float progress) {
    return progress == 100;
  }

  /**
   * Same test as isProgressComplete; paired with takeUntil it passes only the final value.
   */
  private static boolean isProgressDone(Float progress) {
    return progress == 100;
  }

  private void trackSubmitDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Same exact-100 tests as isProgressComplete and isProgressDone, used by the appendTopics poll.
   */
  private static boolean isSubmitProgressComplete(Float progress) {
    return progress == 100;
  }

  private static boolean isSubmitProgressDone(Float progress) {
    return progress == 100;
  }

  @Override
  public void showNotice(
      final String title,
      final String content,
      final String phone,
      final String reporterId,
      final String wechat) {
    // Submits the form with no file list and without uploading anything.
    Map body = new HashMap();
    body.put("title", title);
    body.put("deviceBrand", Build.BRAND);
    body.put("deviceType", Build.MODEL);
    body.put("feedbackContent", content);
    body.put("mobile", phone);
    body.put("wechat", wechat);
    body.put("reporterId", reporterId);
    body.put("feedbackType", "2");
    ServiceFactory.getInstance()
        .getService(PaperService.class)
        .userFeedbackSubmit(body)
        .compose(RxHelper.ioToMainTransformer())
        .subscribe(
            new SimpleObserverSubscriber<BaseInfo>() {

              @Override
              public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
                // Starts the view's progress at 0; a successful response moves the scroll offset
                // to 100 and hides the progress.
                runIfViewAttached(view -> startTo((ProgressView) view));
              }

              @Override
              public void onNext(BaseInfo baseInfo) {
                super.onNext(baseInfo);
                runIfViewAttached(view -> completeTo((ProgressView) view));
                runIfViewAttached((view) -> ((ProgressView) view).hideProgress());
              }

              @Override
              public void onException(ApiException e) {
                runIfViewAttached(
                    (view) -> {
                      errorTo(e, (ProgressView) view);
                    });
              }

              private void startTo(ProgressView view) {
                view.setProgress(0);
              }

              private void completeTo(ProgressView view) {
                view.setScrollOffset(100f);
              }

              private void errorTo(ApiException e, ProgressView view) {
                view.showApiError(e);
              }
            });
  }
}
