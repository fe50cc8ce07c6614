/*
 * Callbacks for sending feedback: a success result, a submit error, upload state changes,
 * per-image and total progress as floats, and loading-dialog control through LoadingView.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback;

import cn.bratetia.http.exception.ApiException;
import cn.daltefen.shrd.bean.BaseInfo;

import app.base.LoadingView;

public interface FeedbackResultView extends LoadingView {

    void onSubmitSuccess(BaseInfo baseInfo);

    void onUploadStateChanged(int state);

    void onImageUploadProgress(float image);

    void showSubmitError(ApiException exception);

    void onTotalProgress(float totalProgress);
}
