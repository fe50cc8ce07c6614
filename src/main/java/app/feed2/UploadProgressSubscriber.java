/*
 * Observes the single feedback-submit response that FeedbackUploader.appendTopics produces and
 * mirrors it onto the attached ProgressView. On subscribe it shows the current size-weighted
 * progress of the channels; success hides the progress, and an ApiException, including a failure
 * raised by the upload poll, goes to the view. Each step runs only while a view is attached.
 * Unlike FeedbackSubmitSubscriber, onSubscribe does not add the disposable to the uploader's
 * disposables.
 */
package app.feed2;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.subscriber.SimpleSingleObserverSubscriber;
import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class UploadProgressSubscriber extends SimpleSingleObserverSubscriber<BaseInfo> {

  final ArrayList channels;
  final FeedbackUploader uploader;

  UploadProgressSubscriber(FeedbackUploader uploader, ArrayList channels) {
    this.uploader = uploader;
    this.channels = channels;
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
    uploader.runIfViewAttached(
        (view) -> {
          progressTo(this, channels, (ProgressView) view);
        });
  }

  public static void progressTo(
      UploadProgressSubscriber subscriber, ArrayList channels, ProgressView view) {
    subscriber.reportProgress(channels, view);
  }

  private void reportProgress(ArrayList channels, ProgressView view) {
    view.setProgress(uploader.computeTotalProgress(channels));
  }

  public static void errorTo(ApiException e, ProgressView view) {
    reportError(e, view);
  }

  private static void reportError(ApiException e, ProgressView view) {
    view.showApiError(e);
  }

  @Override
  public void onSuccess(BaseInfo baseInfo) {
    super.onSuccess(baseInfo);
    uploader.runIfViewAttached(
        (view) -> {
          ((ProgressView) view).hideProgress();
        });
  }

  @Override
  public void onException(ApiException e) {
    uploader.runIfViewAttached(
        (view) -> {
          errorTo(e, (ProgressView) view);
        });
  }
}
