package feedback;

import app.base.AttachedView;

/**
 * Work a presenter runs on its view, only while the view is attached.
 */
public interface FeedbackCallback {

    void call(AttachedView view);
}
