package submitevent;

/**
 * Posted by the submit sheet when the user closes it after a failed submit.
 */
public class SubmitErrorCancelEvent {
}
