/*
 * View contract for reason submission, adding a success callback to LoadingView.
 */
package report;

import app.base.LoadingView;

public interface ReasonView extends LoadingView {
    void onReasonCommitted();
}
