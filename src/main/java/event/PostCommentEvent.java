package event;

/**
 * Sends a comment on the content contId; quoteId is the comment quoted, or null.
 */
public class PostCommentEvent {

    public String contId;
    public String contName;
    public String content;
    private String quoteId;

    public PostCommentEvent(String contId, String contName, String content, String quoteId) {
        this.contId = contId;
        this.contName = contName;
        this.content = content;
        this.quoteId = quoteId;
    }

    public String getQuoteId() {
        return quoteId;
    }
}
