package event;

import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.functions.Consumer;

/**
 * A comment deletion with the consumer that gets the server's answer.
 */
public class DeleteCommentRequest extends DeleteCommentEvent {

    public Consumer<BaseInfo> consumer;

    public DeleteCommentRequest(String commentId, Consumer<BaseInfo> consumer) {
        super(commentId);
        this.consumer = consumer;
    }
}
