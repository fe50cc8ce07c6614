package submitevent;

/**
 * Posted by the submit sheet when the user retries a failed submit.
 */
public class SubmitErrorRetryEvent {
}
