package mediaevent;

/**
 * Asks the feedback page to upload its videos again after a failed upload.
 */
public class RetryUploadEvent {
}
