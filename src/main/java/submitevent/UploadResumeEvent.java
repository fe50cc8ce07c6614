package submitevent;

/**
 * Posted by the submit sheet when the user chooses to go on with a paused upload.
 */
public class UploadResumeEvent {
}
