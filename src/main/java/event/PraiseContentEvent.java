package event;

/**
 * Praises the content contId, or takes the praise back.
 */
public class PraiseContentEvent {

    public String contId;

    public PraiseContentEvent(String contId) {
        this.contId = contId;
    }
}
