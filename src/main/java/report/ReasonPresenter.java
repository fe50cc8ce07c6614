/*
 * Presenter contract for submitting a report reason, on top of TaskScheduler.
 */
package report;

import app.base.TaskScheduler;

public interface ReasonPresenter extends TaskScheduler {
    void commitReason2(String str, String str2, String str3);
}
