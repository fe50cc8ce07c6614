package event;

/**
 * The user asked to remove the comment commentId.
 */
public class RemoveCommentEvent {

    public String commentId;

    public RemoveCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
