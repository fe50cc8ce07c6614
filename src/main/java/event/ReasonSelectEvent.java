package event;

/**
 * A report reason was selected or unselected.
 */
public class ReasonSelectEvent {

    public String reasonId;
    public boolean selected;

    public ReasonSelectEvent(String reasonId, boolean selected) {
        this.reasonId = reasonId;
        this.selected = selected;
    }
}
