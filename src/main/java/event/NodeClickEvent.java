package event;

/**
 * A channel node was picked; the channel page that shows it scrolls to it.
 */
public class NodeClickEvent {

    public String nodeId;

    public NodeClickEvent(String nodeId) {
        this.nodeId = nodeId;
    }
}
