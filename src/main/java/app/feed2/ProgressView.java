/*
 * Adds calls to LoadingView for an ApiException, progress and scroll offset values, a status code
 * and hiding progress.
 */
package app.feed2;

import cn.bratetia.http.exception.ApiException;

import app.base.LoadingView;

public interface ProgressView extends LoadingView{

    void showApiError(ApiException e);

    void setProgress(float progress);

    void setScrollOffset(float offset);

    void showStatus(int status);

    void hideProgress();
}
