package event;

/**
 * Sticky event: the web page has finished loading.
 */
public class WebLoadFinishEvent {
}
