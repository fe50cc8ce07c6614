package event;

import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.functions.Consumer;

/**
 * Praises the content contId, or takes the praise back; consumer, when set, gets the server's
 * answer.
 */
public class PraiseContentEvent {

    public String contId;

    public Consumer<BaseInfo> consumer;

    public PraiseContentEvent(String contId) {
        this.contId = contId;
    }

    public PraiseContentEvent(String contId, Consumer<BaseInfo> consumer) {
        this(contId);
        this.consumer = consumer;
    }
}
