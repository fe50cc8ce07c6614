package event;

/**
 * Asks to delete the comment commentId.
 */
public class DeleteCommentEvent {

    public String commentId;

    public DeleteCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
