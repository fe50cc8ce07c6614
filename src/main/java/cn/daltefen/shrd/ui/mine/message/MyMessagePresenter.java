/*
 * Loads reply messages page by page. The first page comes from getReplyMsgList, and each later
 * page comes from the next URL carried by the previous response. Both requests go through
 * PaperService and RxHelper's IO-to-main transformer. The base-class hooks receive a BaseInfo,
 * which is cast to ReplyMsgListResponse and passed to typed overloads that read the next URL and
 * test for an empty page.
 */
package cn.daltefen.shrd.ui.mine.message;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.rx.RxHelper;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ReplyMsgListResponse;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.Observable;

public class MyMessagePresenter extends ListPresenter implements MessagePresenter {

    public MyMessagePresenter(MessageView view) {
        super(view);
    }

    @Override
    protected Observable requestNextPage(String nextUrl) {
        return ServiceFactory.getInstance()
                .create(PaperService.class)
                .getReplyMsgListNextUrl(nextUrl)
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestFirstPage() {
        return ServiceFactory
                .getInstance()
                .create(PaperService.class)
                .getReplyMsgList()
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected String parseNextUrl(BaseInfo response) {
        // Any BaseInfo that is not a ReplyMsgListResponse makes this cast throw
        // ClassCastException, and so does the cast in isListEmpty.
        return parseNextUrl(((ReplyMsgListResponse) response));
    }

    @Override
    protected boolean isListEmpty(BaseInfo response) {
        return isListEmpty(((ReplyMsgListResponse) response));
    }
    protected String parseNextUrl(ReplyMsgListResponse response) {
        if (response != null && response.getData() != null) {
            return response.getData().getNextUrl();
        }
        // Returns an empty string, not null, when the response or its data is missing.
        return "";
    }

    /**
     * A missing response, missing data, a null list and a zero-length list all count as empty.
     */
    protected boolean isListEmpty(ReplyMsgListResponse response) {
        return response == null
                || response.getData() == null
                || response.getData().getReplyMsgList() == null
                || response.getData().getReplyMsgList().size() == 0;
    }


    @Override
    public void release() {
        super.release();
    }

}
