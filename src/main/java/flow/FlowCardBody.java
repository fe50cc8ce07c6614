package flow;

/**
 * The flow card shown under a related-news item; it carries no data of its own yet.
 */
public class FlowCardBody {
}
