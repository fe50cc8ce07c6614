package event;

import cn.daltefen.shrd.bean.CommentObject;

import io.reactivex.functions.Consumer;

/**
 * Opens the comment input: commentObject is the comment answered (null for a new comment), text
 * the text to start with, consumer is told whether a comment was sent.
 */
public class InputCommentEvent {

    public CommentObject commentObject;
    public Consumer<Boolean> consumer;
    public String text;

    public InputCommentEvent(CommentObject commentObject, Consumer<Boolean> consumer, String text) {
        this.commentObject = commentObject;
        this.consumer = consumer;
        this.text = text;
    }
}
