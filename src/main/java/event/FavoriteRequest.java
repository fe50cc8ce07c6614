package event;

import cn.daltefen.shrd.bean.BaseInfo;

import io.reactivex.functions.Consumer;

/**
 * Adds the content contId to the favorites or removes it; consumer gets the server's answer.
 */
public class FavoriteRequest {

    public String contId;
    public Consumer<BaseInfo> consumer;

    public FavoriteRequest(String contId, Consumer<BaseInfo> consumer) {
        this.contId = contId;
        this.consumer = consumer;
    }
}
