package event;

/**
 * Posted by the welcome ad view when its ad is clicked. It is a ClickJumpEvent, so the splash
 * screen's ClickJumpEvent subscriber receives it.
 */
public class PushClickEvent extends ClickJumpEvent {
}
