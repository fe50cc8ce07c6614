package event;

import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.functions.Consumer;

/**
 * A comment removal with the consumer that gets the server's answer.
 */
public class RemoveCommentRequest extends RemoveCommentEvent {

    public Consumer<BaseInfo> consumer;

    public RemoveCommentRequest(String commentId, Consumer<BaseInfo> consumer) {
        super(commentId);
        this.consumer = consumer;
    }
}
