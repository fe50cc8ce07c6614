package event;

/**
 * Sticky event: the user's location was updated.
 */
public class LocationEvent {
}
