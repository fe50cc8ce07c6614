package h1;

/** Posted on the event bus when an article's comments should be loaded again. */
public class RefreshCommentEvent {
}
