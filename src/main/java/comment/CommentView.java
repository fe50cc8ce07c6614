package comment;

import app.presenter.ListView;

/**
 * View of a comment list.
 */
public interface CommentView extends ListView {
}
