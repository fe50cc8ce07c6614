package event;

/**
 * The user confirmed cancelling a target (a follow or an order) in CancelTargetFragment.
 */
public class TargetCancelEvent {

    public String targetId;
    public int type;
    public String message;

    public TargetCancelEvent(String targetId, int type, String message) {
        this.targetId = targetId;
        this.type = type;
        this.message = message;
    }
}
