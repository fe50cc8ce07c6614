package event;

import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.body.CommentBody;

import io.reactivex.functions.Consumer;

/**
 * A comment action: either opens the comment input answering comment (callback gets the comment
 * sent), or tells that body was just added.
 */
public class CommentEvent {

    public CommentObject comment;
    public String content;
    public Consumer<CommentObject> callback;
    public CommentBody body;

    public CommentEvent(CommentBody body) {
        this.body = body;
    }

    public CommentEvent(CommentObject comment) {
        this(comment, null, null);
    }

    public CommentEvent(CommentObject comment, String content, Consumer<CommentObject> callback) {
        this.comment = comment;
        this.content = content;
        this.callback = callback;
    }
}
