package event;

/**
 * A comment was posted successfully.
 */
public class CommentSuccessEvent {
}
