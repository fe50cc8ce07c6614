package event;

/**
 * A comment is to be shared.
 */
public class ShareCommentEvent {
}
