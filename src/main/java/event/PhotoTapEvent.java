package event;

/**
 * A photo of the image atlas was tapped.
 */
public class PhotoTapEvent {
}
