package event;

/**
 * The welcome ad was clicked; the splash screen jumps to the ad target once the main screen is up.
 */
public class ClickJumpEvent {
}
