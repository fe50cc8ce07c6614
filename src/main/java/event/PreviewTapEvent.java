package event;

/**
 * A picture in the image preview was tapped.
 */
public class PreviewTapEvent {
}
