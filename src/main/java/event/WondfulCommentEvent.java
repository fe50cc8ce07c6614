package event;

/**
 * A featured comment is to be shared.
 */
public class WondfulCommentEvent {
}
