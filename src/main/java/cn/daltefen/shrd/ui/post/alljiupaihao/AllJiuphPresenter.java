/*
 * Supplies the requests for the AllJiuph list. The first page and the follow-up pages both go to
 * PaperService's follow-user list with the argument "2", passed through RxHelper's io-to-main
 * transformer. RefreshSubscriber handles the results of refresh, and LoadMoreSubscriber handles
 * the results of loadMore.
 */
package cn.daltefen.shrd.ui.post.alljiupaihao;

import app.presenter.ListActions;
import app.presenter.ListView;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.network.PaperService;

import app.net.ServiceFactory;
import app.presenter.ListPresenter;
import app.rx.RxHelper;
import app.util2.CheckUtils;

import io.reactivex.Observable;

public class AllJiuphPresenter extends ListPresenter implements ListActions {

    AllJiuphPresenter(ListView view) {
        super(view);
    }

    @Override
    protected Observable requestFirstPage() {
        return ServiceFactory.getInstance()
                .createService(PaperService.class)
                .getFollowUserList("2")
                .compose(RxHelper.ioToMainTransformer());
    }

    @Override
    protected Observable requestNextPage(String url) {
        return ServiceFactory.getInstance()
                .createService(PaperService.class)
                .getFollowUserListNextUrl(url, "2")
                .compose(RxHelper.ioToMainTransformer());
    }

    /**
     * True when the result, its data or its user list is null, or when the list is empty.
     */
    protected boolean isEmptyList(ChannelContList data) {
        return data == null || data.getData() == null || data.getData().getUserList() == null
                || data.getData().getUserList().isEmpty();
    }

    /**
     * Assumes that data and its getData() are non-null.
     */
    protected String readNextUrl(ChannelContList data) {
        return data.getData().getNextUrl();
    }

    /**
     * Decides whether the subscribers show a message instead of an error state.
     */
    final boolean isRecoverableError(String errorCode) {
        return CheckUtils.isTypeSix(errorCode) || CheckUtils.isErrorCode10304(errorCode);
    }


    @Override
    protected String extractNextUrl(BaseInfo data) {
        return readNextUrl((ChannelContList) data);
    }

    @Override
    protected boolean isEmptyResult(BaseInfo data) {
        return isEmptyList((ChannelContList) data);
    }

    @Override
    public void loadMore() {
        // Requests the first page, not the stored next URL, and hands it to LoadMoreSubscriber,
        // which dispatches it as a non-refresh result.
        requestFirstPage().subscribe(new LoadMoreSubscriber(this));
    }

    @Override
    public void refresh() {
            ServiceFactory.getInstance()
                .createService(PaperService.class)
                .getFollowUserList("2")
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new RefreshSubscriber(this));
    }
}
