package event;

/**
 * A comment was reported from its menu.
 */
public class CommentActionEvent {

    public String commentId;

    public CommentActionEvent(String commentId) {
        this.commentId = commentId;
    }
}
