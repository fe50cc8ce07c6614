package event;

/**
 * The subject column at position came into view.
 */
public class PositionEvent {

    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
