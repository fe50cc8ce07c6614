package event;

/**
 * The comments of the open article should be loaded again.
 */
public class RefreshCommentEvent {
}
