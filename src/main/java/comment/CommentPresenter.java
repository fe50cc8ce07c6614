package comment;

import app.presenter.ListActions;

/**
 * List actions of a comment list.
 */
public interface CommentPresenter extends ListActions {
}
