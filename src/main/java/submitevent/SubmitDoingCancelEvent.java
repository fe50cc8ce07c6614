package submitevent;

/**
 * Posted by the submit sheet when the user cancels a submit that is still running.
 */
public class SubmitDoingCancelEvent {
}
