package event;

/**
 * Sticky event: the position of the followed channels has changed.
 */
public class AttentionPositionEvent {
}
